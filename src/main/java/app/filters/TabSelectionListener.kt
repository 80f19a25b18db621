package app.filters

import com.google.android.material.tabs.TabLayout

class TabSelectionListener(private val handler: FilterSortFooterController) : TabLayout.d_2 {
    override fun a(tab: TabLayout.g_2?) {
        tab?.let {
            // Looks up info by the string form of g(). A tab with no entry sends null to the
            // footer.
            handler.updateFooter(handler.filterSortInfoMap[tab.g().toString()])
        }
    }

    override fun b(tab: TabLayout.g_2?) {}

    override fun c(tab: TabLayout.g_2?) {}
}
