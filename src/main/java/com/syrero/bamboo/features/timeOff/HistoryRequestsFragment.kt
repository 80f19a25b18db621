/*
 * Shows a paged history of one employee's time-off requests for one category inside a modal
 * Compose screen. The employee and category ids come from navigation arguments and go to a view
 * model factory. The view model's paging data is collected into LazyPagingItems, which drive a
 * list of year headers and request rows. A loading row is added at the tail while a refresh or
 * append is loading, and load errors go to the application error handler. Tapping a request opens
 * its detail screen, and each start sets the toolbar title.
 */
package com.syrero.bamboo.features.timeOff

import app.timeoff.HistoryRequestsFragmentArgs
import app.timeoff.HistoryRequestsViewModel
import app.timeoff.HistoryRequestsViewModelFactory
import app.timeoff.HistoryListItem
import app.timeoff.HistoryRequestDisplayModel
import app.timeoff.HistoryRequestHeaderModel
import app.timeoff.iconResource
import activity.getMainActivity
import app.navigation.NavDirections
import app.ui.showSnackbar
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import kotlinx.coroutines.CoroutineScope
import theme2.Dimens
import theme2.LocalColors
import theme2.AppTheme
import compose.basicviews.HeaderView
import rows.compose.ListItem
import androidx.compose.material.SnackbarHostState
import ui.row.LeftConfig
import ui.row.MiddleConfig
import widgets.AppSnackbar
import app.compose.views.horizontalLineDivider
import app.compose.views.LayoutStyle
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class HistoryRequestsFragment : ModalFragment() {

    /**
     * Holds the navigation arguments, not a view model; it is read lazily, so it is only usable
     * once the fragment has its arguments.
     */
    private val historyViewModel by navArgs<HistoryRequestsFragmentArgs>()
    /**
     * The factory runs on first access to the view model, which is when the employee and category
     * ids are read from the arguments.
     */
    private val requestsViewModel: HistoryRequestsViewModel by viewModels {
        HistoryRequestsViewModelFactory(
            historyViewModel.employeeId,
            historyViewModel.categoryId
        )
    }

    @Composable
    private fun MainView(
        requests: LazyPagingItems<HistoryListItem>,
        snackbarHostState: SnackbarHostState,
        scope: CoroutineScope
    ) {
        // The Box stacks the snackbar host over the list so messages show on top of the rows.
        Box {
            LazyColumn(
                modifier = Modifier
                    .background(color = LocalColors.current.background)
                    .padding(top = Dimens.itemSpacing),
                verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)
            ) {
                // Declared as a LazyListScope extension so it can add rows directly to this
                // column.
                populateList(requests, scope, snackbarHostState)
            }
            AppSnackbar(snackbarHostState = snackbarHostState)
        }
    }

    private fun LazyListScope.populateList(
        requests: LazyPagingItems<HistoryListItem>,
        scope: CoroutineScope,
        snackbarHostState: SnackbarHostState
    ) {
        items(requests.itemCount) { index ->
            when (val item = requests[index]) {
                is HistoryRequestDisplayModel -> {
                    // With the list [header, A, B, header, C], A gets a divider, B gets none
                    // because a header follows, and C gets none because it is last; peek reads the
                    // next item without asking the pager to load more.
                    ListItem(
                        // No divider before a section header or after the last row
                        showDivider = index != requests.itemCount - 1 && requests.peek(index + 1) !is HistoryRequestHeaderModel,
                        leftConfig = LeftConfig.WrappedIconCompose(item.icon.iconResource()),
                        middleConfig = MiddleConfig.StandardCompose(
                            primary = item.dateString,
                            secondary = item.amount
                        ),
                        onClick = { onRequestClicked(item.requestId) }
                    )
                }
                is HistoryRequestHeaderModel -> {
                    // A header with a null year adds nothing; any other header gets a section
                    // divider first unless it equals the list's first item.
                    item.getYear()?.let { title ->
                        if (item != requests[0]) {
                            horizontalLineDivider(dividerType = LayoutStyle.SECTION)
                        }
                        HeaderView(title)
                    }
                }
            }
        }

        when {
            // Only the first matching branch runs, so a refresh state takes precedence over any
            // append state.
            requests.loadState.refresh is LoadState.Loading -> {
                item {
                    loadingItem()
                }
            }
            requests.loadState.refresh is LoadState.Error -> {
                val error = (requests.loadState.refresh as LoadState.Error)

                // Only the error's message is passed on, wrapped in a new Throwable, not the
                // original exception.
                BambooApplication.getInstance().handleError(Throwable(error.error.localizedMessage))

                // The snackbar is launched on the remembered coroutine scope and shown by the host
                // placed in MainView.
                showSnackbar(
                    scope,
                    snackbarHostState,
                    getString(R.string.timeoff_error_loading_requests)
                )
            }
            // Appending adds the same loading item at the tail as the one used for refresh.
            requests.loadState.append is LoadState.Loading -> {
                item {
                    loadingItem()
                }
            }
            // Append failures are reported only to the error handler, with no snackbar or extra
            // row.
            requests.loadState.append is LoadState.Error -> {
                val error = (requests.loadState.append as LoadState.Error)
                BambooApplication.getInstance().handleError(Throwable(error.error.localizedMessage))
            }
        }
    }

    private fun onRequestClicked(id: String?) {
        // Rows without a request id ignore the tap.
        id?.let {
            val action = NavDirections.timeOffRequestAction(
                employeeId = requestsViewModel.employeeId,
                timeOffRequestId = it,
                didComeFromInbox = false
            )
            // Navigates with the employee id held by the view model and the tapped request's id.
            findNavController().navigate(action)
        }
    }

    /**
     * Gives the base fragment access to this screen's view model.
     */
    override fun getViewModel(): BaseViewModel = requestsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val requests = requestsViewModel.getRequestList().collectAsLazyPagingItems()
                // Remembered so the same host, and any snackbar it is showing, survives
                // recomposition.
                val snackbarHostState = remember { SnackbarHostState() }
                val scope = rememberCoroutineScope()
                AppTheme {
                    MainView(
                        requests = requests,
                        snackbarHostState = snackbarHostState,
                        scope = scope
                    )
                }
            }
        }
    }

    /**
     * Runs on every start, so the title is set again when returning from the detail screen;
     * nothing is set if getMainActivity returns null.
     */
    override fun onStart() {
        super.onStart()
        val title = getString(R.string.history_feed_title)
        getMainActivity()?.setToolbarTitle(title)
    }
}
