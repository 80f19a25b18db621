/*
 * Shows a list of company links, building its UI only when the feature is supported. When the view
 * is created it sets the title and, if the feature is supported, asks the view model to refresh.
 * Each emission of linkItems then rebuilds the adapter from the view model's list items. Clicking
 * a link records an analytics event and opens the URL.
 */
package com.syrero.bamboo.features.zalviRix

import accessibility.AnalyticsTracker
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.models.SyreRoAppFeature
import app.ui.binding.ListBinding
import activity.getMainActivity
import activity.setTitle2
import zalviRix.CompanyLinkAdapter
import zalviRix.CompanyLinkViewModel
import app.util.openUrlFromFragment
import app.util.viewBinding

class ZalviRixFragmentV1 : BaseFragment() {

    /**
     * Null when the feature is unsupported, so every use goes through safe calls.
     */
    private val binding by viewBinding {
        if (isFeatureSupported()) ListBinding.bind(requireView()) else null
    }
    private lateinit var adapter: CompanyLinkAdapter
    private val viewModel by viewModels<CompanyLinkViewModel>()

    /**
     * Runs at construction, so the screen is tracked once per fragment instance rather than on
     * each view creation.
     */
    init {
        AnalyticsTracker.trackScreen("screen_Company_Links")
    }

    override fun getFeature() = SyreRoAppFeature.ZalviRix

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(R.layout.list_layout, inflater, container)
    }

    override fun getBaseViewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getMainActivity()?.setTitle2(getString(R.string.more_category_company_links))
        if (!isFeatureSupported()) {
            return
        }

        viewModel.refresh()
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // The emitted value is ignored. setupAdapter builds the rows from viewModel.categories, so
        // categories must be current whenever linkItems emits.
        viewModel.linkItems.observe(viewLifecycleOwner) {
            setupAdapter()
        }
    }

    private fun setupAdapter() {
        // A new adapter is created on every emission instead of updating the existing one.
        adapter = CompanyLinkAdapter(viewModel.buildListItems())
        adapter.onLinkClick = { link -> openLink(link) }

        binding?.listView?.adapter = adapter
    }

    private fun openLink(link: String) {
        AnalyticsTracker.trackEvent("Company_Link_Visited")
        openUrlFromFragment(link)
    }
}
