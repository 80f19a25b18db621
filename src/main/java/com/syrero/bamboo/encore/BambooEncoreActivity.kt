package com.syrero.bamboo.encore

import app.activity2.EncoreActivity
import android.os.Bundle
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import assessments.addAssessmentsGraph
import assessments.navigateToAssessmentsFromHome
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboo.R
import community.addEmployeeCommunityGraph
import encore.components.EncoreBottomNavBar
import encore.components.TabDestination
import app.encore.EncoreComposableSingletons
import app.directory.navigation.DirectoryNavGraph
import files.addFilesGraph
import app.home.navigation.EditHomeWidgetNavGraph
import app.inbox.navigation.InboxNavGraph
import more.addMoreNavigationGraph
import myinfo.addMyInfoGraph
import app.navigation.routes.MainRoutes

class BambooEncoreActivity : EncoreActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE blocks screenshots and display of this window on non-secure screens, for
        // every screen this activity hosts.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    @Composable
    override fun BottomBar(navController: NavHostController) {
        // Tabs appear in list order. More uses one icon for both states, so it shows no visual
        // change when selected.
        EncoreBottomNavBar.navBar(
            navController = navController,
            destinations = listOf(
                TabDestination(
                    route = MainRoutes.Home,
                    title = stringResource(R.string.home),
                    resourceId = R.drawable.uic_home_outline,
                    selectedIcon = R.drawable.uic_home_fill
                ),
                TabDestination(
                    route = MainRoutes.Inbox2,
                    title = stringResource(R.string.inbox),
                    resourceId = R.drawable.notification_outline,
                    selectedIcon = R.drawable.notification_fill
                ),
                TabDestination(
                    route = MainRoutes.Directory2,
                    title = stringResource(R.string.directory),
                    resourceId = R.drawable.relationships_outline,
                    selectedIcon = R.drawable.relationships_fill
                ),
                TabDestination(
                    route = MainRoutes.MyInfo,
                    title = stringResource(R.string.my_info),
                    resourceId = R.drawable.profile_outline,
                    selectedIcon = R.drawable.profile_fill
                ),
                TabDestination(
                    route = MainRoutes.More,
                    title = stringResource(R.string.more),
                    resourceId = R.drawable.more_horizontal,
                    selectedIcon = R.drawable.more_horizontal
                )
            )
        )
    }

    @Composable
    override fun NavGraph(navHostController: NavHostController) {
        // Every feature graph is registered into this one builder, with Home as the start
        // destination. Any route navigated to here must be added by one of these graphs.
        NavHost(
            navController = navHostController,
            startDestination = MainRoutes.Home,
            builder = {
                EditHomeWidgetNavGraph.addEditHomeWidgetGraph(
                    navGraphBuilder = this,
                    navController = navHostController,
                    viewModel = viewModel,
                    launchWidgetConfig = {
                        navHostController.navigate(MainRoutes.MinoTec)
                    },
                    launchCurrentAssessments = navHostController::navigateToAssessmentsFromHome
                )

                InboxNavGraph.defineInboxNavigation(
                    navController = navHostController,
                    navGraphBuilder = this,
                    viewModel = viewModel
                )

                DirectoryNavGraph.buildDirectoryGraph(
                    navGraphBuilder = this,
                    navController = navHostController,
                    viewModel = viewModel,
                )

                addFilesGraph(navHostController, viewModel)

                addMyInfoGraph(
                    navHostController,
                    viewModel,
                    EmployeeStore.getCurrentEmployeeId()
                )

                addMoreNavigationGraph(
                    navHostController,
                    EncoreComposableSingletons.getInstance()
                )

                addEmployeeCommunityGraph(navHostController, viewModel)

                addAssessmentsGraph(navHostController, viewModel)
            }
        )
    }
}
