package app.filters

import androidx.fragment.app.Fragment

/** A screen that shows the filter/sort footer of the list fragments it holds. */
interface FilterSortFooterHolder {
    /** [fragment]'s list now has [filterCount] active filters and shows [displayCount] items. */
    fun onFilterChanged(fragment: Fragment, filterCount: Int, displayCount: Int)
}
