/*
 * Shows the company's link categories as a Compose list inside a Fragment, or an update prompt
 * when the feature is not supported. onCreateView builds a ComposeView whose content picks between
 * the two. onViewCreated sets the title and, only for the supported case, asks the view model to
 * load. MainView observes the view model's linkItems LiveData and draws each category through
 * CompanyLinkSectionView, where tapping a link opens its url.
 */
package com.syrero.bamboo.features.zalviRix

import accessibility.AnalyticsTracker
import activity.getMainActivity
import activity.setTitle2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.fragment.app.viewModels
import compose.basicviews.loadView
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.setRefreshing
import com.syrero.bamboodata.models.SyreRoAppFeature
import com.syrero.android.models.home.CompanyLinkItem
import com.syrero.bamboodata.stores.CompanyStore
import theme2.AppTypography
import theme2.Dimens
import app.util.openUrlFromFragment
import zalviRix.CompanyLinkViewModel
import app.compose.views.LayoutStyle
import app.compose.views.forceUpdateView
import app.compose.views.horizontalLineDivider

class ZalviRixFragment : BaseFragment() {

    /**
     * The screen is logged when the fragment object is constructed, once per instance, before any
     * view exists.
     */
    init {
        AnalyticsTracker.trackScreen("screen_Company_Links")
    }

    /////////////////////////
    // region - Properties
    val viewModel: CompanyLinkViewModel by viewModels()
    private var containerView: ViewGroup? = null

    // endregion

    /////////////////////////
    // region - View Calls

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // isFeatureSupported() is checked inside the composition. When it is false, only the
            // update prompt is drawn, and its action opens an external link instead of showing the
            // list.
            setContent { if (isFeatureSupported()) MainView() else forceUpdateView(SyreRoAppFeature.ZalviRix) { openExternalLink() } }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getMainActivity()?.setTitle2(getString(R.string.feature_company_info_company_resources))
        // Returning early means an unsupported screen never starts a load. MainView is not
        // composed in that case anyway.
        if (isFeatureSupported().not()) return
        viewModel.refresh()
    }

    // endregion

    /////////////////////////
    // region - Override Properties

    override fun getBaseViewModel(): BaseViewModel = viewModel

    /**
     * This is the same feature value that the update prompt in onCreateView receives.
     */
    override fun getFeature(): SyreRoAppFeature = SyreRoAppFeature.ZalviRix

    override fun getBottomContainer() = containerView

    // endregion

    /////////////////////////
    // region - Compose Views

    @Composable
    fun MainView() {
        val state = viewModel.linkItems.observeAsState()
        // Until linkItems holds a value, MainView draws nothing. Once the LiveData emits,
        // observeAsState triggers recomposition and the list appears. An empty list gives an empty
        // LazyColumn.
        val linkCategories = state.value ?: return

        // A pull to refresh sets the loading flag and reloads the links.
        loadView(viewModel = viewModel, onRefresh = { setRefreshing(true); viewModel.refresh() }) {
            // The remembered list state keeps the scroll position across recompositions, including
            // those caused by a refresh.
            val listState = rememberLazyListState()
            LazyColumn(
                modifier = Modifier.padding(Dimens.spacing), state = listState
            ) {
                // Each category is keyed by its position, so keys stay distinct as LazyColumn
                // requires unique keys.
                itemsIndexed(items = linkCategories, key = { index, _ -> index }) { _, category ->
                    CompanyLinkSectionView(title = category.name, links = category.links)
                    // A divider follows every category, the last one included, with spacing above
                    // and below it.
                    horizontalLineDivider(dividerType = LayoutStyle.CUSTOM, modifier = Modifier.padding(top = Dimens.spacing, bottom = Dimens.spacing))
                }
            }
        }
    }

    @Composable
    fun CompanyLinkSectionView(title: String?, links: List<CompanyLinkItem>) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // A null title only skips the header. The category's links are still listed.
            title?.let { Text(text = it, fontSize = AppTypography.sectionTitle, fontWeight = FontWeight.Bold) }
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                links.forEach { link ->
                    link.title?.let {
                        // Padding is applied before clickable, so the outer padding is not
                        // tappable. The text's own top padding sits inside the box, so it is part
                        // of the tap area.
                        Box(modifier = Modifier
                            .padding(Dimens.padding)
                            .clickable { link.url?.let { url -> openUrlFromFragment(url) } },
                            contentAlignment = Alignment.CenterStart) {
                            Text(text = it, modifier = Modifier.padding(top = Dimens.spacing), color = Color(CompanyStore.getCompanyColor()), fontSize = AppTypography.linkTitle, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }
        }
    }

    // endregion
}
