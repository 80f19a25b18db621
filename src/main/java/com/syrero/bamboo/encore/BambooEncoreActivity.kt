/*
 * Sets up the main screen: a bottom navigation bar with five tabs, and one navigation host that
 * holds every feature's route graph. FLAG_SECURE is set on the window, so the system blocks
 * screenshots and the recent-apps preview of this activity. Both composables take the same
 * NavHostController, so the tabs in the bar switch between routes registered by the graph builders
 * in navGraph.
 */
package com.syrero.bamboo.encore

import app.activity2.EncoreActivity
import android.os.Bundle
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import assessments.navigation.addAssessmentsGraph
import assessments.navigation.navigateToAssessments
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboo.R
import community.addEmployeeCommunityGraph
import encore.components.EncoreBottomNavBar
import encore.components.EncoreTabDestination
import app.encore.EncoreComposableSingletons
import app.directory.navigation.buildDirectoryGraph
import app.calmeza.navigation.addFilesGraph
import app.home.navigation.editHomeWidgetNavGraph
import app.inbox.navigation.defineInboxNavigation
import app.navigation2.addMoreNavigationGraph
import myinfo.navigation.addMyInfoGraph
import app.navigation.routes.MainRoutes

class BambooEncoreActivity : EncoreActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flag value and the mask are the same, so only FLAG_SECURE changes and the other
        // window flags keep their values. It is set after super.onCreate, on a window that already
        // exists.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    @Composable
    override fun bottomBar(navController: NavHostController) {
        // The order of the list is the order of the tabs in the bar. The More tab uses one
        // drawable for both states, so it looks the same when selected.
        EncoreBottomNavBar(
            navController = navController,
            destinations = listOf(
                EncoreTabDestination(
                    screen = MainRoutes.Home,
                    label = stringResource(R.string.home),
                    iconRes = R.drawable.uic_home_outline,
                    iconResSelected = R.drawable.uic_home_fill
                ),
                EncoreTabDestination(
                    screen = MainRoutes.Inbox,
                    label = stringResource(R.string.inbox),
                    iconRes = R.drawable.notification_outline,
                    iconResSelected = R.drawable.notification_fill
                ),
                EncoreTabDestination(
                    screen = MainRoutes.Directory,
                    label = stringResource(R.string.directory),
                    iconRes = R.drawable.relationships_outline,
                    iconResSelected = R.drawable.relationships_fill
                ),
                EncoreTabDestination(
                    screen = MainRoutes.MyInfo,
                    label = stringResource(R.string.my_info),
                    iconRes = R.drawable.profile_outline,
                    iconResSelected = R.drawable.profile_fill
                ),
                EncoreTabDestination(
                    screen = MainRoutes.More,
                    label = stringResource(R.string.more),
                    iconRes = R.drawable.more_horizontal,
                    iconResSelected = R.drawable.more_horizontal
                )
            )
        )
    }

    @Composable
    override fun navGraph(navHostController: NavHostController) {
        // Each builder call adds its routes to this one graph. Every route they register is
        // reachable through the same controller, and the app starts at MainRoutes.Home. The home
        // graph gets two callbacks: one goes to MainRoutes.MinoTec, and the other hands assessment
        // clicks to navigateToAssessments. The My Info graph gets the current employee id, which
        // is read once each time this builder runs.
        NavHost(
            navController = navHostController,
            startDestination = MainRoutes.Home,
            builder = {
                editHomeWidgetNavGraph(
                    navController = navHostController,
                    scaffoldViewModel = viewModel,
                    onMinoTecClicked = {
                        navHostController.navigate(MainRoutes.MinoTec)
                    },
                    onAssessmentClicked = navHostController::navigateToAssessments
                )

                defineInboxNavigation(
                    navController = navHostController,
                    scaffoldViewModel = viewModel
                )

                buildDirectoryGraph(
                    navController = navHostController,
                    scaffoldViewModel = viewModel,
                )

                addFilesGraph(navHostController, viewModel)

                addMyInfoGraph(
                    navHostController,
                    viewModel,
                    EmployeeStore.getCurrentEmployeeId()
                )

                addMoreNavigationGraph(
                    navHostController,
                    EncoreComposableSingletons.content
                )

                addEmployeeCommunityGraph(navHostController, viewModel)

                addAssessmentsGraph(navHostController, viewModel)
            }
        )
    }
}
