/*
 * Shows one employee's feedback screen: a filter row, the pending feedback requests with a see-all
 * link when there are more than two, and a paged list of completed feedback with pull-to-refresh.
 * The view model is shared across the feedback navigation graph and keyed by the employee id from
 * the navigation arguments. It supplies the paged completed list, the pending requests, the filter
 * selection and the cancel-dialog config. The paging items, snackbar hosts, coroutine scope and
 * dialog flag are created inside composition and kept in fields, so the LiveData handlers outside
 * Compose can use them. Data loads when the view is created and again after a confirmed cancel,
 * while refresh events and pull-to-refresh re-fetch the completed list.
 */
package com.syrero.bamboo.features.performance.feedback.overview

import accessibility.ConsumableEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import activity.getMainActivity
import activity.setTitle2
import app.compose.images.IconSize
import app.compose.images.ImageDimension
import app.compose.images.SizedImage
import app.compose.views.FullScreenDialog as BambooFullScreenDialog
import app.compose.views.BambooSnackbar
import app.compose.views.LayoutStyle
import app.compose.views.ChildLayout as ListSection
import app.compose.views.LoadItemAfterSafeCast as NullSafeItem
import app.compose.views.VerticalScrollLayout as SectionedList
import app.compose.views.horizontalLineDivider
import app.feedback.CompletedFeedbackDisplayModel
import app.feedback.FeedbackOverviewArgs
import app.feedback.FeedbackOverviewViewModel
import app.feedback.FeedbackOverviewViewModelFactory
import app.util.formatDate
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.performance.feedback.PendingFeedbackRequest
import compose.basicviews.BaseView
import compose.basicviews.HeaderView
import feedback.alerts.PendingAlertListConfig
import feedback.alerts.PendingRow
import kotlinx.coroutines.CoroutineScope
import loading.PagingLoadStateHandler
import messages.MessageType
import rows.compose.ListItem
import app.ui.showSnackbar
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors
import ui.row.LeftConfig.AvatarCompose
import ui.row.MiddleConfig.NameAndDescriptionCompose
import ui.row.MiddleConfig.StandardCompose
import ui.row.RightConfig.VectorImageComposeConfig

class FeedbackOverviewFragment : ModalFragment() {
    private val navArgs by navArgs<FeedbackOverviewArgs>()

    /**
     * Scoped to the feedback navigation graph, so any fragment that asks for it with the same
     * graph id gets this instance. The factory reads the navigation arguments, so the view model
     * is only built once those arguments are available.
     */
    private val viewModel by navGraphViewModels<FeedbackOverviewViewModel>(R.id.feedback_navigation) {
        FeedbackOverviewViewModelFactory(navArgs.employee.employeeId)
    }

    /**
     * These are assigned only during composition in onCreateView. Reading any of them from an
     * observer or callback before the first composition throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var completedFeedback: LazyPagingItems<CompletedFeedbackDisplayModel>
    private lateinit var snackbarHostState: SnackbarHostState
    private lateinit var snackbarHostStateCancelRequest: SnackbarHostState
    private lateinit var coroutineScope: CoroutineScope
    private lateinit var showCancelDialog: MutableState<Boolean>

    /**
     * Both route LiveData events to the handlers below and are registered against the view
     * lifecycle in attachLifecycle.
     */
    private val completedLoadedObserver = Observer<ConsumableEvent<Unit>> { onCompletedLoaded(it) }
    private val cancelConfirmedObserver = Observer<ConsumableEvent<Boolean>> { onCancelConfirmed(it) }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The content block reruns on recomposition. The remember calls keep the same snackbar
        // hosts and dialog flag across reruns, so reassigning the fields rebinds them to the same
        // objects; collectAsLazyPagingItems and rememberCoroutineScope likewise return instances
        // held by the composition.
        setContent {
            completedFeedback = viewModel.completedList.collectAsLazyPagingItems()
            snackbarHostState = remember { SnackbarHostState() }
            snackbarHostStateCancelRequest = remember { SnackbarHostState() }
            coroutineScope = rememberCoroutineScope()
            showCancelDialog = remember { mutableStateOf(false) }
            val isRefreshing by viewModel.getLoadingState().collectAsState()
            // Pulling down past 50 dp calls refresh with the paging items, and the indicator spins
            // while the view model's loading state is true.
            val pullRefreshState = rememberPullRefreshState(
                refreshing = isRefreshing,
                onRefresh = { viewModel.refresh(completedFeedback) },
                refreshThreshold = 50.dp,
            )
            BaseView(contentAlignment = Alignment.TopCenter) {
                Box(Modifier.pullRefresh(pullRefreshState)) {
                    MainView()
                    // Drawn after MainView in the same Box, so it is layered above the list at the
                    // top centre.
                    PullRefreshIndicator(isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The second format argument is the first name with "'s" appended, so a missing first name
        // leaves just "'s".
        val title = getString(
            R.string.feedback_overview_feedback_title,
            navArgs.employee.employeeFirstName.orEmpty() + "'s",
        )
        getMainActivity()?.setTitle2(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the view model data when the view is created; onCancelConfirmed repeats this call
        // after a cancel.
        viewModel.load()
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Both observers are bound to the view lifecycle, so they stop receiving events once the
        // view is destroyed.
        viewModel.refreshLiveData.observe(viewLifecycleOwner, completedLoadedObserver)
        viewModel.loadingLiveData.observe(viewLifecycleOwner, cancelConfirmedObserver)
    }

    private fun onCompletedLoaded(consumableEvent: ConsumableEvent<Unit>) {
        // An event whose consume() returns null is ignored. If the fragment has no view at that
        // moment, no refresh is scheduled.
        if (consumableEvent.consume() != null) {
            // Wait for the next layout pass before refreshing the completed feedback list
            view?.doOnNextLayout {
                viewModel.refresh(completedFeedback)
            }
        }
    }

    private fun onCancelConfirmed(consumableEvent: ConsumableEvent<Boolean>) {
        // Only a consumed value of true acts; false or null does nothing. The snackbar uses the
        // view model's current cancel message, clearing the flag makes MainView drop the dialog,
        // and load() fetches the data again.
        if (consumableEvent.consume() == true) {
            showSnackbar(coroutineScope, snackbarHostStateCancelRequest, viewModel.cancelMessage.value)
            showCancelDialog.value = false
            viewModel.load()
        }
    }

    @Composable
    private fun MainView() {
        Box(Modifier) {
            // Sections are passed in display order: filter, pending requests, empty-state message,
            // completed header, completed items. The empty message and the completed header both
            // test the paging item count, so at most one of them shows.
            SectionedList(
                Modifier,
                filterView(),
                pendingRequestsView(),
                noRequestsView(),
                completedHeaderView(),
                completedRequestsView(),
            )
            // The first host shows paging load errors. The second uses the Success style, shows
            // the cancel message and is also handed to the pending rows.
            BambooSnackbar(snackbarHostState)
            BambooSnackbar(snackbarHostStateCancelRequest, MessageType.Success)
            // The cancel confirmation the pending rows set up (as on the pending-requests screen).
            if (showCancelDialog.value) {
                // The dialog content comes from the same overview config given to the pending
                // rows, and dismissing it clears the flag so the next recomposition removes it.
                BambooFullScreenDialog(viewModel.overview) { showCancelDialog.value = false }
            }
        }
    }

    /**
     * The filter row is always present and is followed by a section divider.
     */
    private fun filterView(): ListSection = ListSection(
        content = {
            FilterRow()
            horizontalLineDivider(LayoutStyle.SECTION)
        },
    )

    private fun noRequestsView(): ListSection = ListSection(
        content = {
            if (completedFeedback.itemCount == 0) {
                // Shown whenever no completed items are loaded, even if pending requests are
                // listed above it.
                NoRequestsView()
            }
        },
    )

    private fun pendingRequestsView(): ListSection = ListSection(
        content = {
            if (viewModel.getPendingRequests().isNotEmpty()) {
                // The divider is added only together with the section, so an empty pending list
                // leaves no extra line.
                PendingRequestsSection(viewModel.getPendingRequests())
                horizontalLineDivider(LayoutStyle.SECTION)
            }
        },
    )

    private fun completedHeaderView(): ListSection = ListSection(
        content = {
            if (completedFeedback.itemCount > 0) {
                // The header string takes the employee's first name, or an empty string when it is
                // missing.
                HeaderView(
                    stringResource(
                        R.string.feedback_overview_completed_header,
                        navArgs.employee.employeeFirstName.orEmpty(),
                    ),
                    Modifier.padding(top = Dimens.spacingMedium),
                    R.drawable.ic_feedback_completed,
                )
            }
        },
    )

    private fun completedRequestsView(): ListSection {
        // The count is read when the section is built and passed to ListSection as itemCount. The
        // content lambda receives an index; a null index skips the item row but still runs the
        // load-state handler.
        val itemCount = completedFeedback.itemCount
        return ListSection(
            content = { index ->
                if (index != null) {
                    NullSafeItem(completedFeedback[index]) { safeDisplayModel: CompletedFeedbackDisplayModel ->
                        CompletedFeedbackView(safeDisplayModel)
                    }
                }
                PagingLoadStateHandler(
                    completedFeedback.loadState,
                    {
                        // Load failures surface as a snackbar on the error host, and the retry
                        // callback asks the paging items to retry the failed load.
                        showSnackbar(
                            coroutineScope,
                            snackbarHostState,
                            getString(R.string.feedback_overview_load_error),
                        )
                    },
                    { completedFeedback.retry() },
                )
            },
            itemCount = itemCount,
        )
    }

    @Composable
    private fun NoRequestsView() {
        Column(
            modifier = Modifier
                .padding(top = Dimens.spacingXLarge)
                .padding(horizontal = Dimens.spacingXLarge),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A fixed 86 by 72 dp image using IconSize.CUSTOM, tinted with the same weak content
            // colour as the message below it.
            SizedImage(
                R.drawable.ic_no_feedback,
                modifier = Modifier.size(86.dp, 72.dp),
                size = IconSize.CUSTOM,
                colorFilter = ColorFilter.tint(LocalColors.current.contentWeak),
            )
            Text(
                text = stringResource(R.string.feedback_overview_no_data),
                modifier = Modifier.padding(top = Dimens.spacingLarge),
                color = LocalColors.current.contentWeak,
                fontSize = AppTypography.titleFontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }

    @Composable
    private fun FilterRow() {
        // The row title comes from getFilterTitle and is tinted with the company colour. Tapping
        // the row opens the filter screen for this employee's id.
        ListItem(
            modifier = Modifier.padding(vertical = Dimens.spacingSmall),
            showDivider = false,
            middleConfig = NameAndDescriptionCompose(
                getFilterTitle(),
                nameTint = Color(CompanyController.companyColor),
            ),
            rightConfig = VectorImageComposeConfig(R.drawable.ic_filter, LocalColors.current.iconTint()),
            onClick = {
                findNavController().navigate(
                    FeedbackOverviewFragmentDirections.actionFeedbackOverviewToFilter(viewModel.employeeId),
                )
            },
        )
    }

    /**
     * presetSelection is matched as a string. "12" gives the last-year label. "customDateRange"
     * formats the query's start and end dates, and a missing date becomes an empty string. Any
     * other value is inserted as the month count, so "6" yields the last-months string filled with
     * 6.
     */
    @Composable
    private fun getFilterTitle(): String =
        when (viewModel.presetSelection) {
            "12" -> stringResource(R.string.feedback_filter_last_year)
            "customDateRange" -> {
                val startDate = viewModel.queryParams.value.startDate?.formatDate() ?: ""
                val endDate = viewModel.queryParams.value.endDate?.formatDate() ?: ""
                stringResource(R.string.feedback_filter_date_range, startDate, endDate)
            }
            else -> stringResource(R.string.feedback_filter_last_months, viewModel.presetSelection)
        }

    @Composable
    private fun PendingRequestsSection(pendingRequests: List<PendingFeedbackRequest>?) {
        // One config object is built per composition and then mutated for each row, so each
        // PendingRow call sees the click handler set just before it. A row's primary action
        // dismisses that request by id through the view model.
        val config = PendingAlertListConfig(
            pendingRequests = pendingRequests,
            snackbarHostState = snackbarHostStateCancelRequest,
            isCancelableView = true,
            showCancelDialog = showCancelDialog,
            rowButtonOnClick = {},
            alertConfig = viewModel.overview,
            snackbarCancelMessage = viewModel.cancelMessage,
        )

        // A null list renders nothing, not even the header.
        if (pendingRequests != null) {
            HeaderView(
                stringResource(R.string.feedback_overview_pending_requests),
                Modifier.padding(top = Dimens.spacingMedium),
                R.drawable.ic_feedback_pending,
            )
            // Only the first two requests are shown inline; the rest are behind "see all"
            if (pendingRequests.size > 2) {
                // With more than two requests, for example five, rows are drawn for the first two
                // and the see-all row receives all five. With two or fewer, every request gets a
                // row and no see-all row appears.
                pendingRequests.subList(0, 2).forEach { request ->
                    config.primaryAlertOnClick = { requestId -> viewModel.dismissRequest(requestId) }
                    PendingRow(config, request)
                }
                SeeAllRow(pendingRequests)
            } else {
                pendingRequests.forEach { request ->
                    config.pendingRequest = request
                    config.primaryAlertOnClick = { requestId -> viewModel.dismissRequest(requestId) }
                    PendingRow(config, request)
                }
            }
        }
    }

    @Composable
    private fun SeeAllRow(pendingRequests: List<PendingFeedbackRequest>?) {
        // The description slot is null, so the row shows only the see-all label.
        val standardConfig = NameAndDescriptionCompose(stringResource(R.string.see_all), null)
        ListItem(
            modifier = Modifier.padding(vertical = Dimens.spacingMedium),
            showDivider = false,
            middleConfig = standardConfig,
            onClick = {
                if (pendingRequests != null) {
                    // The navigation action takes the requests as an array, passed along with the
                    // employee id and the current query parameters.
                    val requests = pendingRequests.toTypedArray()
                    findNavController().navigate(
                        FeedbackOverviewFragmentDirections.actionFeedbackOverviewToPendingRequests(
                            viewModel.employeeId,
                            requests,
                            viewModel.queryParams.value,
                        ),
                    )
                }
            },
        )
    }

    @Composable
    private fun CompletedFeedbackView(displayModel: CompletedFeedbackDisplayModel) {
        Column(
            modifier = Modifier.padding(horizontal = Dimens.spacingLarge),
        ) {
            // The header row shows the responder's avatar, name, job title and completion text. A
            // null responder gives an empty name and null photo URL and job title.
            ListItem(
                modifier = Modifier.padding(top = Dimens.spacingMedium),
                showDivider = false,
                    leftConfig = AvatarCompose(
                    url = displayModel.responder?.photoUrl,
                    imageType = ImageDimension.AVATAR,
                ),
                middleConfig = StandardCompose(
                    displayModel.responder?.displayName.orEmpty(),
                    displayModel.responder?.jobTitle,
                    displayModel.completedDateTimeText,
                ),
            )

            // Each question is followed by its answer. Null text is rendered as an empty string,
            // so the question and answer still keep their places.
            displayModel.questions.forEach { item ->
                Text(
                    text = item.questionText.orEmpty(),
                    modifier = Modifier.padding(top = Dimens.spacingLarge),
                    color = LocalColors.current.contentStrong,
                    fontWeight = FontWeight.SemiBold,
                )

                Text(
                    text = item.answer.orEmpty(),
                    modifier = Modifier.padding(vertical = Dimens.spacingMedium),
                    color = LocalColors.current.contentNormal,
                )
            }
        }

        // The spacer and divider sit outside the Column, so every completed item ends with spacing
        // and a list-style divider, the last one included.
        Spacer(modifier = Modifier.height(Dimens.spacingMedium))

        horizontalLineDivider(LayoutStyle.LIST)
    }
}
