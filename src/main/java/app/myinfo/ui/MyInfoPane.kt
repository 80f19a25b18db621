/*
 * Shows one employee's info screen. MyInfoPane gets a MyInfoViewModel tied to the navigation
 * entry, collects its screen state and load state, and starts a load once. It passes those values
 * and the navigation callbacks to MyInfoView, which draws the top bar, an optional tab bar and the
 * content of the selected tab. Tapping a tab calls selectTab on the view model. The updated state
 * then flows back through the collected states and redraws the view.
 */
package app.myinfo.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import app.base.viewmodel.ScaffoldViewModel
import app.base.viewmodel.ViewState
import app.di4.EncoreView
import app.employee.display.EditFieldParameters
import app.employee.display.EditRowParameters
import app.encore.theme.EncoreTheme
import app.myinfo.CalendarUtils
import app.myinfo.MyInfoIcons
import app.myinfo.MyInfoState
import app.myinfo.MyInfoViewModel
import app.myinfo.personal.MyInfoPersonalPane
import app.topappbar.EncoreTopAppBarState
import com.syrero.android.models.fields.PageType
import encore.components.EncoreTabBar
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import performance.ui.PerformanceOverviewPane

/**
 * Entry point for the screen. It owns the view model and side effects, while MyInfoView only
 * renders what it is given.
 */
@Composable
fun MyInfoPane(
    employeeId: String? = "0",
    onLeftIconClick: (() -> Unit)? = null,
    navToUploadPhoto: (() -> Unit),
    scaffoldViewModel: ScaffoldViewModel,
    backStackEntry: NavBackStackEntry,
    navToEditEmployeeField: (EditFieldParameters) -> Unit = {},
    navToEditEmployeeTableRow: (EditRowParameters) -> Unit = {},
    navToGoals: (String) -> Unit = { _ -> },
    navToAssessments: (String, String?, String?) -> Unit = { _, _, _ -> },
    navToUpload: (String) -> Unit = {},
) {
    // Scoping the view model to backStackEntry keeps it alive as long as this destination stays on
    // the back stack. A null employeeId becomes "0", the same value as the default.
    val myInfoViewModel: MyInfoViewModel = koinViewModel(
        viewModelStoreOwner = backStackEntry,
        parameters = { parametersOf(employeeId ?: "0") }
    )

    // uiState holds the screen content, such as tabs, the selected index and the employee. state
    // is the ViewState that EncoreView uses for the whole screen. Both stop collecting while the
    // lifecycle is below STARTED.
    val myInfoState by myInfoViewModel.uiState.collectAsStateWithLifecycle()
    val viewState by myInfoViewModel.state.collectAsStateWithLifecycle()

    // The Unit key makes this run when the pane enters composition, not on each recomposition. The
    // loader is shown before retry is called, so it is visible while the request is made.
    LaunchedEffect(Unit) {
        scaffoldViewModel.showLoading()
        myInfoViewModel.retry()
    }

    // Passes the tapped tab position straight to the view model. The new selectedIndex then
    // arrives back through uiState.
    val onTabChanged: (Int) -> Unit = { pos ->
        myInfoViewModel.selectTab(pos)
    }

    MyInfoView(
        myInfoState,
        viewState,
        backStackEntry,
        onTabChanged,
        onLeftIconClick,
        navToUploadPhoto,
        navToGoals,
        navToAssessments,
        navToEditEmployeeField,
        navToEditEmployeeTableRow,
        navToUpload
    )
}

/**
 * Stateless renderer: everything it shows comes from state and viewState, and user actions leave
 * only through the callbacks.
 */
@Composable
fun MyInfoView(
    state: MyInfoState,
    viewState: ViewState,
    backStackEntry: NavBackStackEntry,
    onTabChanged: (Int) -> Unit,
    onLeftIconClick: (() -> Unit)?,
    navToUploadPhoto: (() -> Unit),
    navToGoals: (String) -> Unit,
    navToAssessments: (String, String?, String?) -> Unit,
    navToEditEmployeeField: (EditFieldParameters) -> Unit,
    navToEditEmployeeTableRow: (EditRowParameters) -> Unit,
    navToUpload: (String) -> Unit = {},
) {
    EncoreView(
        viewState = viewState,
        topAppBarState = EncoreTopAppBarState(
            title = if (state.isMyInfo) {
                stringResource(CalendarUtils.MY_INFO_TITLE)
            } else {
                stringResource(CalendarUtils.EMPLOYEE_INFO_TITLE)
            },
            leftIconResId = if (onLeftIconClick != null) MyInfoIcons.LEFT_ICON else null,
            onClickLeftIcon = onLeftIconClick ?: {},
            showDropShadow = false
        ),
        backgroundColor = EncoreTheme.colors.background.primary
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(EncoreTheme.colors.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The tab names are built from state.tabs in the same order, so the index the bar
            // reports matches state.tabs.
            if(state.showTabs) {
                val tabNames = state.tabs.map { tab ->
                    when (tab.type) {
                        is PageType.Custom -> tab.customPageName ?: ""
                        else -> stringResource(tab.tabStringId)
                    }
                }

                EncoreTabBar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 0.dp,
                            vertical = EncoreTheme.spacing.medium
                        ),
                    tabs = tabNames,
                    backgroundColor = EncoreTheme.colors.background.primary,
                    selectedIndex = state.selectedIndex,
                    onTabChanged = onTabChanged,
                )
            }
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This runs even when showTabs is false. So state.tabs must not be empty, and
                // selectedIndex must be a valid index, or this throws.
                val tab = state.tabs[state.selectedIndex]

                // Same label rule as the tab bar. Here it is used only in the placeholder text for
                // tab types without a pane.
                val tabName: String = when (tab.type) {
                    is PageType.Custom -> {
                        tab.customPageName ?: ""
                    }

                    else -> stringResource(tab.tabStringId)
                }

                // Only the Personal and Performance tabs have real content. Every other type,
                // including Custom, shows "<name> Tab Coming Soon!".
                when (tab.type) {
                    PageType.Personal -> {
                        // Nothing is drawn until state.employee is loaded. A null employee leaves
                        // the area blank. tab.isApiPage is passed as isCurrentUser.
                        state.employee?.let { employee ->
                            MyInfoPersonalPane(
                                isCurrentUser = tab.isApiPage,
                                employee = employee,
                                backStackEntry = backStackEntry,
                                navToUploadPhoto = navToUploadPhoto,
                                uri = state.localProfilePhotoUri,
                                onNavToEditField = navToEditEmployeeField,
                                onNavToEditTableRow = navToEditEmployeeTableRow,
                                onNavToEmployee = navToUpload,
                            )
                        }
                    }
                    PageType.Performance -> {
                        // Also waits for the employee. It passes the employee's id and display
                        // first name, and forwards the goal and review-period clicks to the
                        // navigation callbacks.
                        state.employee?.let  { employee ->
                            PerformanceOverviewPane(
                                employeeId = employee.id,
                                employeeName = employee.displayFirstName,
                                onEmployeeClick = navToGoals,
                                onReviewPeriodClick = navToAssessments,
                            )
                        }
                    }
                    else -> Text("$tabName Tab Coming Soon!")
                }
            }
        }
    }
}
