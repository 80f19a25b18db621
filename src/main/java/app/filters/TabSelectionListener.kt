package app.filters

import com.google.android.material.tabs.TabLayout

class TabSelectionListener(private val handler: FilterSortFooterController) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            // Looks up info by the string form of its position. A tab with no entry sends null to the
            // footer.
            handler.updateFooter(handler.filterSortInfoMap[tab.position.toString()])
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
