/*
 * Supplies the two fragments of a ViewPager2 hiring screen, creating each page's fragment when
 * FragmentStateAdapter asks for it.
 */
package hiring

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.syrero.hiring_library.candidates.CandidatesFragment
import com.syrero.hiring_library.jobs.ZalvaNixFragment

/**
 * Two pages: job openings first, then candidates.
 */
class HiringPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    companion object {}

    /**
     * Must match the positions createFragment handles: 0 maps to ZalvaNixFragment and every other
     * position maps to CandidatesFragment.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position == 0) {
            true -> ZalvaNixFragment.newInstance()
            false -> CandidatesFragment.create()
        }
    }
}
