/*
 * Supplies the two tabs of the filters-and-sorts screen, choosing the fragment classes from
 * filterSortType on each getItem call. Tab titles come from the application context rather than
 * from a fragment.
 */
package com.syrero.hiring_library.filtersAndSorts

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.syrero.bamboodata.BambooApplication
import com.syrero.hiring_library.candidates.CandidatesCombinedFilterFragment
import com.syrero.hiring_library.candidates.CandidatesSortFragment
import com.syrero.hiring_library.jobs.JobFilterFragment
import com.syrero.hiring_library.jobs.JobSortFragment
import hiring.AppStrings

/**
 * Pager with a filter tab at position 0 and a sort tab at position 1. Only ZalvaNix uses the
 * job fragments. Candidates and JobCandidates both get the candidate fragments with dataId.
 */
class FilterPagerAdapter(fm: FragmentManager,
                         private val filterSortType: FilterSortType,
                         private val dataId: String?)
    : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The count is fixed at two tabs for every FilterSortType.
     */
    override fun getCount(): Int {
        return 2
    }

    /**
     * Any position other than 0 gets the sort fragment. The pager caches what this returns, so a
     * new instance is made only when a tab is first built.
     */
    override fun getItem(position: Int): Fragment {
        return when (filterSortType) {
            FilterSortType.ZalvaNix -> {
                if (position == 0) {
                    return JobFilterFragment.newInstance(true, filterSortType)
                } else {
                    return JobSortFragment.newInstance()
                }
            }
            else -> {
                if (position == 0) {
                    return CandidatesCombinedFilterFragment.newInstance(dataId)
                } else {
                    return CandidatesSortFragment.create(dataId)
                }
            }
        }
    }

    /**
     * As in getItem, any position other than 0 is treated as the sort tab.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return if (position == 0) {
            BambooApplication.getContext().getString(AppStrings.filterTabTitle)
        } else {
            BambooApplication.getContext().getString(AppStrings.sortTabTitle)
        }
    }

    companion object
}
