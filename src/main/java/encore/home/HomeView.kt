/*
 * Builds the home screen in Compose. HomePane gets HomeViewModel from Koin, starts the initial
 * load, consumes refresh flags left in the SavedStateHandle, and collects two flows that it passes
 * to the stateless HomeView. HomeView draws a pull-to-refresh list inside EncoreView. The list
 * holds, in order, notifications, MinoTec posts, a section header, an optional time-off gridlet,
 * and then the widgets in the order given by state.widgetOrder, each one gated by its own
 * visibility flag. The notification helpers call koinViewModel again, so under the same
 * ViewModelStoreOwner they act on the same HomeViewModel instance as HomePane.
 */
package encore.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.viewmodel.ScaffoldViewModel
import app.base.viewmodel.ViewState
import app.di4.EncoreView
import app.encore.theme.EncoreTheme
import app.home.minotec.MinoTecHomeView
import app.home.gridlets.CalendarSummary
import app.home.gridlets.CompanyHolidaysGridlet
import app.home.gridlets.TimeOffGridlet
import app.home.gridlets.HiringGridlet
import app.home.gridlets.ZalviRixGridlet
import app.ui.components.gridletItem
import com.syrero.android.stores.HomeWidgetSettings.HomeWidget
import home.AppStrings
import home.HomeIcons
import home.HomeTopAppBarComponent
import home.HomeViewModel
import notifications.NotificationClickActionConfig
import notifications.NotificationDismissalConfig
import notifications.NotificationsView
import org.koin.androidx.compose.koinViewModel
import ui.home.components.RightActionConfig
import ui.home.components.SectionHeaderView
import ui.pulltorefresh.PullToRefreshLazyColumn

@Composable
private fun getNotificationClickActionConfig(onAssessmentClicked: (Boolean, String, String?) -> Unit): NotificationClickActionConfig {
    // Resolved for the current ViewModelStoreOwner, so the clicks reach the same view model that
    // HomePane loads.
    val vm: HomeViewModel = koinViewModel()
    // Because state is delegated, the onAssessment lambda reads it when the click happens, not
    // when the config was built, so it sees the latest review period id.
    val state by vm.uiState.collectAsStateWithLifecycle()
    // onAssessment passes the review period id only for a self assessment and null for a team
    // assessment, and turns a missing employee id into an empty string.
    return NotificationClickActionConfig(
        onSingleCelebration = { firstName -> vm.getEmployeeId() },
        onMultipleCelebrations = { },
        onEnps = { _, _ -> },
        onWellbeing = { _, _, _ -> },
        onAssessment = { requestSelfAssessment -> onAssessmentClicked(requestSelfAssessment, vm.getEmployeeId().orEmpty(), if (requestSelfAssessment) state.selfAssessmentReviewPeriodId else null) },
        onFeedback = { vm.getEmployeeId() },
        onTalriNor = { vm.getEmployeeId() },
        onBenefitEnrollment = { _ -> },
        onHiring = { },
    )
}

@Composable
private fun getNotificationDismissalConfig(): NotificationDismissalConfig {
    val vm: HomeViewModel = koinViewModel()
    // The assessment flag picks which end is remembered: true records the self-assessment end and
    // false records the team-assessment end.
    return NotificationDismissalConfig(
        dismissCelebration = { vm.dismissCelebrations() },
        dismissAssessment = { requestSelfAssessment ->
            if (requestSelfAssessment) {
                vm.rememberSelfAssessmentEnd()
            } else {
                vm.rememberTeamAssessmentEnd()
            }
        },
        dismissFeedback = { vm.dismissSelfAssessment() },
        dismissTalriNor = { vm.dismissTalriNor() },
        dismissHiring = { vm.dismissTeamAssessment() },
    )
}

/**
 * Stateful entry point that wires HomeView to HomeViewModel and keeps all navigation in the
 * caller's callbacks.
 */
@Composable
fun HomePane(
    savedStateHandle: SavedStateHandle,
    scaffoldViewModel: ScaffoldViewModel,
    onEditHomeWidgetsClicked: () -> Unit,
    onMinoTecClicked: (String?) -> Unit,
    onAssessmentClicked: (Boolean, String, String?) -> Unit,
) {
    val vm: HomeViewModel = koinViewModel()
    // Keyed on savedStateHandle, so this runs on first composition and again only when a different
    // handle is passed, not on every recomposition.
    LaunchedEffect(savedStateHandle) {
        // Runs every time the effect starts, before the flag checks below.
        vm.loadInitialData()
        // Screens opened from home leave these flags behind when home data needs a refresh
        if (savedStateHandle.get<Boolean>("homeWidgetsChanged") == true) {
            // Each flag is removed before refreshing, so it triggers one refresh and then does not
            // fire again on a later return. If both flags are set, refresh is called twice.
            savedStateHandle.remove<Boolean>("homeWidgetsChanged")
            vm.refresh()
        }
        if (savedStateHandle.get<Boolean>("assessmentCompleted") == true) {
            savedStateHandle.remove<Boolean>("assessmentCompleted")
            vm.refresh()
        }
        // Runs only after the load and any refresh calls above have returned.
        scaffoldViewModel.showLoading()
    }

    // uiState carries the screen content, while state carries the ViewState that EncoreView and
    // the refresh indicator use.
    val state by vm.uiState.collectAsStateWithLifecycle()
    val viewState by vm.state.collectAsStateWithLifecycle()

    HomeView(
        state = state,
        viewState = viewState,
        onEditHomeWidgetsClicked = onEditHomeWidgetsClicked,
        onMinoTecClicked = onMinoTecClicked,
        onAssessmentClicked = onAssessmentClicked,
        onRefresh = { vm.refresh() },
    )
}

/**
 * When showEdit is false, the header still gets a RightActionConfig, but with null text and a
 * click that does nothing.
 */
@Composable
fun HomeSectionHeader(showEdit: Boolean, onEditHomeClicked: () -> Unit) = SectionHeaderView(
    stringResource(AppStrings.homeSectionTitle),
    if (showEdit) RightActionConfig(
        actionText = stringResource(AppStrings.editHomeWidgets),
        actionIcon = HomeIcons.editWidgetsIcon,
        false,
        textColor = EncoreTheme.colors.text.primary,
        onClickAction = onEditHomeClicked,
    ) else RightActionConfig(
        actionText = null,
        onClickAction = { },
    ),
)

/**
 * Stateless: everything it shows comes from state and viewState, and every action goes out through
 * the callbacks, so it can be previewed without a view model.
 */
@Composable
fun HomeView(
    state: EncoreHomeState,
    viewState: ViewState,
    onEditHomeWidgetsClicked: () -> Unit,
    onMinoTecClicked: (String?) -> Unit,
    onAssessmentClicked: (Boolean, String, String?) -> Unit,
    onRefresh: () -> Unit,
) = EncoreView(
    viewState = viewState,
    appBar = {
        HomeTopAppBarComponent(
            onNotificationsClick = { if (it) onMinoTecClicked(null) },
            onSettingsClick = { },
        )
    },
) {
    // The indicator spins only when viewState equals ViewState.Refreshing, and other loading
    // states do not show it.
    PullToRefreshLazyColumn(
        isRefreshing = viewState == ViewState.Refreshing,
        onRefresh = onRefresh,
        contentPadding = PaddingValues(vertical = EncoreTheme.spacing.vertical),
    ) {
        item {
            // Both configs are built while this item composes, and each helper resolves the view
            // model itself.
            NotificationsView(
                notifications = state.notifications,
                notificationClickActionConfig = getNotificationClickActionConfig(onAssessmentClicked),
                notificationDismissalConfig = getNotificationDismissalConfig(),
            )
        }
        item {
            // Retry uses the same onMinoTecClicked(null) call that the app bar makes when its
            // notification callback gets true.
            MinoTecHomeView(
                posts = state.ecPosts,
                hasError = state.ecShowError,
                onFirstAction = state.ecOnClickSeePost,
                onSecondAction = state.ecOnClickClosePost,
                onRetry = { onMinoTecClicked(null) },
            )
        }
        item { HomeSectionHeader(state.isEditHomeWidgetsVisible) { onEditHomeWidgetsClicked() } }
        // Time off sits in a fixed place above the ordered widgets and does not depend on
        // widgetOrder.
        if (state.isTimeOffSectionVisible) gridletItem {
            TimeOffGridlet(
                categories = state.timeOffCategories,
                showActions = state.canRequestTimeOff,
                onRequestTimeOffClicked = { },
                onCategoryClicked = { _, _ -> },
                onHeaderClicked = { },
                onCalculatorTimeOffClicked = { },
            )
        }
        // Only widgets listed in widgetOrder appear, so a widget missing from the list stays
        // hidden even if its visibility flag is true. A widget listed twice is emitted twice.
        for (widget in state.widgetOrder) {
            when (widget) {
                HomeWidget.CALENDAR -> {
                    if (state.isCalendarSectionVisible) gridletItem {
                        CalendarSummary(
                            data = state.calendarSummaryData,
                            onTodayClicked = { },
                            onShowTeamEventsClicked = { },
                            onEventClicked = { },
                        )
                    }
                }
                HomeWidget.COMPANY_HOLIDAYS -> {
                    if (state.isCompanyHolidaySectionVisible) gridletItem {
                        CompanyHolidaysGridlet(
                            nextHolidays = state.companyHolidays,
                            isError = state.showCompanyHolidaysError,
                            onHeaderClick = { },
                        )
                    }
                }
                HomeWidget.COMPANY_LINKS -> {
                    // The COMPANY_LINKS entry is drawn by ZalviRixGridlet and gated by
                    // isZalviRixSectionVisible.
                    if (state.isZalviRixSectionVisible) gridletItem { ZalviRixGridlet(onHeaderClick = { }) }
                }
                HomeWidget.HIRING -> {
                    // Shows the active job count as openings and the new applicant count as
                    // candidates.
                    if (state.isHiringSectionVisible) gridletItem {
                        HiringGridlet(
                            openings = state.activeJobCount,
                            candidates = state.newApplicantCount,
                            onHeaderClick = { },
                            onCandidatesClick = { },
                        )
                    }
                }
            }
        }
    }
}
