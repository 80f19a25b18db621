package community

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import app.base.viewmodel.ScaffoldViewModel
import app.navigation.routes.MainRoutes
import minotec.navigation.MinoTecRoute
import minotec.navigation.addFeedScreen
import minotec.navigation.addPostDetailScreen

/**
 * Nested graph for MainRoutes.MinoTec: the community feed, with a post's details pushed on top.
 */
fun NavGraphBuilder.addEmployeeCommunityGraph(
    navController: NavHostController,
    scaffoldViewModel: ScaffoldViewModel,
) {
    navigation<MainRoutes.MinoTec>(startDestination = MinoTecRoute.FeedRoute) {
        addFeedScreen(scaffoldViewModel, navController)
        addPostDetailScreen(scaffoldViewModel, navController)
    }
}
