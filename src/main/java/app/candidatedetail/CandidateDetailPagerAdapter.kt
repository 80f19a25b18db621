/*
 * Supplies the three tabs of the candidate detail pager: info, notes and email. Each position gets
 * one fragment, built for the same application id, and a localized title. Both lookups use the
 * same index mapping, so each tab's title matches its fragment.
 */
package app.candidatedetail

import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.fragment.app.Fragment
import hiring.AppStrings
import com.syrero.bamboodata.BambooApplication
import com.syrero.hiring_library.candidates.candidateDetail.email.EmailFragment
import com.syrero.hiring_library.candidates.candidateDetail.info.InfoFragment
import com.syrero.hiring_library.candidates.candidateDetail.note.NotesFragment

internal class CandidateDetailPagerAdapter(
    private val applicationId: Int,
    parentFragment: Fragment
) : FragmentStateAdapter(parentFragment) {
    /**
     * Must equal the number of positions createFragment and getPageTitle tell apart: 0, 1 and everything else.
     */
    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // Every tab fragment receives only the application id. Any position other than 0 or 1
            // falls through to the email tab.
            0 -> InfoFragment.newInstance(applicationId)
            1 -> NotesFragment.newInstance(applicationId)
            else -> EmailFragment.newInstance(applicationId)
        }
    }

    fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            // Titles are read through the application instance, so the adapter needs no Context of
            // its own.
            0 -> BambooApplication.instance().getString(AppStrings.info)
            1 -> BambooApplication.instance().getString(AppStrings.notes)
            else -> BambooApplication.instance().getString(AppStrings.email)
        }
    }

    companion object
}
