/*
 * Supplies the job detail pager's two pages, each built from the job id string. Position 0 is the
 * candidates list and every other position is job info. candidatesTabPosition exposes that index
 * so the host fragment can label tabs, toggle its footer and key the footer entry.
 */
package com.syrero.hiring_library.jobs.jobDetails

import androidx.fragment.app.Fragment
import com.syrero.hiring_library.candidates.CandidatesFragment
import com.syrero.hiring_library.jobs.jobDetails.jobInfo.JobDetailInfoFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class JobDetailPagerAdapter(
    fragment: Fragment,
    private val jobId: String
) : FragmentStateAdapter(fragment) {

    /**
     * A fixed count of 2 means only positions 0 and 1 are ever requested.
     */
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            CANDIDATES_TAB -> CandidatesFragment.create(jobId)
            else -> JobDetailInfoFragment.newInstance(jobId)
        }
    }

    companion object {
        private const val CANDIDATES_TAB = 0
        private const val INFO_TAB = 1
        val candidatesTabPosition get() = CANDIDATES_TAB
    }
}
