/*
 * Wires a filter/sort footer view: a click runs the given callback. When a tab layout is supplied,
 * selecting a tab shows the info stored in filterSortInfoMap under that tab's position as a
 * string. The map is the state shared between this controller and its tab listener.
 */
package app.filters

import com.syrero.hiring_library.filtersAndSorts.FilterAndSortFooter
import com.google.android.material.tabs.TabLayout

class FilterSortFooterController(private val filterFooter: FilterAndSortFooter,
                                 private val onFooterClicked: () -> Unit,
                                 private val tabLayout: TabLayout?,
                                 val filterSortInfoMap: MutableMap<String, FilterSortFooterInfo>) {
    private var tabListener: TabSelectionListener? = null

    init {
        filterFooter.setOnClickListener { onFooterClicked() }

        tabLayout?.let {
            tabListener = TabSelectionListener(handler = this)
            it.addOnTabSelectedListener(tabListener!!)
        }
    }

    /**
     * Stores the info even when the display is not refreshed. For tab switching to find it, the
     * key must be the tab position string, such as "0".
     */
    fun putFilterSortInfo(filterSortKey: String, filterSortFooterInfo: FilterSortFooterInfo, shouldUpdateCurrentDisplay: Boolean) {
        filterSortInfoMap[filterSortKey] = filterSortFooterInfo

        if (shouldUpdateCurrentDisplay) updateFooter(filterSortFooterInfo)
    }

    fun updateFooter(filterSortFooterInfo: FilterSortFooterInfo?) {
        filterFooter.updateInfo(filterSortFooterInfo)
    }
}
