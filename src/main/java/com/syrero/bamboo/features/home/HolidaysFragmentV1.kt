/*
 * Shows an employee's holidays as a Compose list, grouped under integer keys, inside a view-based
 * layout that the base fragment manages. onViewCreated calls refresh(false), which asks the view
 * model to load. The view model's holidayMapLiveData is then read in two places:
 * holidayGroupsObserver switches between content and empty state, and the Compose content renders
 * the groups. The view model's loading flow drives the pull indicator, and a pull calls
 * refresh(true).
 */
package com.syrero.bamboo.features.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import compose.basicviews.HeaderView
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import app.ui.binding.MixedSwipeableComposeViewBinding
import activity.getMainActivity
import app.home.HolidayDisplayModel
import app.home.HolidaysFragmentV1Args
import app.home.HolidaysFragmentViewModel
import app.home.HolidaysViewModelFactory
import rowmodels.RowContent
import rows.compose.ListItem
import theme2.Dimens
import theme2.LocalColors
import app.common.ui.EmptyStateConfig
import app.util.viewBinding
import java.util.SortedMap

/**
 * Lists holidays in groups, each under a sticky header, with pull-to-refresh.
 */
class HolidaysFragmentV1: BaseFragment()  {

    private val args by navArgs<HolidaysFragmentV1Args>()
    /**
     * The factory gets employeeId from the navigation arguments, which are read lazily when the
     * view model is first accessed.
     */
    private val holidaysViewModel by viewModels<HolidaysFragmentViewModel> { HolidaysViewModelFactory( args.employeeId )}
    /**
     * Binds to requireView(), so reading binding before onCreateView has returned throws
     * IllegalStateException.
     */
    private val binding: MixedSwipeableComposeViewBinding by viewBinding { MixedSwipeableComposeViewBinding.bind( requireView() ) }

    override fun getBaseViewModel(): BaseViewModel = holidaysViewModel

    override fun getPrimarySwipeRefresh(): SwipeRefreshLayout = binding.swipeRefresh

    override val emptyStateConfig: EmptyStateConfig get() = EmptyStateConfig(
        title = requireContext().getString(R.string.section_title_holidays),
        description = null,
        imageResource = R.drawable.ic_fa_palm_tree
    )

    override fun getContentContainer(): ViewGroup = binding.container


    /**
     * A null or empty map shows the base class's empty state. In that same case the Compose
     * content draws nothing.
     */
    private val holidayGroupsObserver = Observer<SortedMap<Int, List<HolidayDisplayModel>>> { holidays ->
        if ( holidays != null && holidays.isNotEmpty() ) {
            showContent()
        } else {
            showEmptyState()
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun HolidaysList( holidayGroups: SortedMap<Int, List<HolidayDisplayModel>> ) {
        LazyColumn(verticalArrangement = Arrangement.spacedBy( Dimens.itemSpacing )) {
            // A SortedMap iterates in ascending key order, so the smallest key comes first. Each
            // key's header is its plain number as text, for example key 3 becomes "3".
            for ( entry in holidayGroups ) {
                stickyHeader {
                    HeaderView( entry.key.toString() )
                }
                val list = entry.value
                items( list ) { holiday ->
                    val isLast = holiday == entry.value.last()
                    // The last row of each group drops its own divider. If it is not in the final
                    // group, the full-width Divider below takes its place between groups.
                    ListItem( showDivider = !isLast, content = RowContent.TwoLine( holiday.name, holiday.dateString ) )
                    // Separates this group from the next one
                    if ( isLast && entry.key != holidayGroups.keys.last() ) {
                        Divider(modifier = Modifier.padding(top = Dimens.dividerTopPadding), color = LocalColors.current.dividerColor, thickness = Dimens.dividerThickness )
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun RefreshableHolidaysList( holidayGroups: SortedMap<Int, List<HolidayDisplayModel>> , refreshing: Boolean, pullRefreshState: PullRefreshState ) {
        // pullRefresh on the Box lets drag gestures over the list move pullRefreshState. The
        // indicator is placed after the list, so it draws on top at the top centre.
        Box(modifier= Modifier
            .padding(vertical = 16.dp)
            .pullRefresh(pullRefreshState) ) {
            HolidaysList(holidayGroups)
            PullRefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun attachLifecycle( viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        val holidayGroupsLiveData = holidaysViewModel.holidayMapLiveData
        // Tied to viewLifecycleOwner, so the observer is removed when the fragment's view is
        // destroyed and is added again with the next view.
        holidayGroupsLiveData.observe(viewLifecycleOwner, holidayGroupsObserver)
        binding.composeView.apply {
            // The composition is disposed with the view tree's lifecycle, which follows the
            // fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val holidaysGroup = holidaysViewModel.holidayMapLiveData.observeAsState()
                val isRefreshing by holidaysViewModel.loading.collectAsState()
                // A pull calls refresh(true), while the first load in onViewCreated passes false.
                // The view model receives that flag as isRefresh.
                val pullRefreshState = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = { refresh(true) })
                val rememberedHolidays = holidaysGroup.value
                // With no groups nothing is composed here. The empty state comes from
                // holidayGroupsObserver instead.
                if (rememberedHolidays != null && rememberedHolidays.isNotEmpty()) {
                    RefreshableHolidaysList( rememberedHolidays, isRefreshing, pullRefreshState )

                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout goes through the base class's createContentView. The binding later binds to
        // the view that is returned here.
        return createContentView(R.layout.mixed_swipeable_compose_view, inflater, container)
    }

    override fun refresh( isRefresh: Boolean ) {
        holidaysViewModel.loadHolidayResults( isRefresh )
    }

    override fun onStart() {
        super.onStart()
        val title = getString(R.string.holidays)
        // The title is set only when getMainActivity() returns an activity. Because it runs in
        // onStart, it is applied again each time the fragment starts.
        getMainActivity()?.setToolbarTitle(title)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This first load runs after the base class's onViewCreated, once the view exists.
        refresh( false )
    }
}
