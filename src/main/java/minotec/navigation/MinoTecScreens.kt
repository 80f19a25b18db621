/*
 * Registers the feed and post-detail destinations on a navigation graph, each with its own four
 * slide transitions. The feed opens a detail by navigating to PostDetailRoute with a post id, and
 * the detail reads that id back from its back stack entry. Both screens share the same
 * ScaffoldViewModel and go back by popping the controller's back stack.
 */
package minotec.navigation

import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import app.base.viewmodel.ScaffoldViewModel
import app.minotec.feed.MinoTecFeedPane
import minotec.navigation.MinoTecRoute.FeedRoute
import minotec.navigation.MinoTecRoute.PostDetailRoute
import ui.postdetails.MinoTecPostDetailPane

@Suppress("LongMethod")
internal fun NavGraphBuilder.addFeedScreen(
    scaffoldViewModel: ScaffoldViewModel,
    navController: NavHostController
) {
    // The route type picks the destination. Each transition lambda runs with the transition scope
    // as this and passes it to the matching object.
    composable<FeedRoute>(
        enterTransition = { FeedEnterTransition.invoke(this) },
        exitTransition = { FeedExitTransition.invoke(this) },
        popEnterTransition = { FeedPopEnterTransition.invoke(this) },
        popExitTransition = { FeedPopExitTransition.invoke(this) }
    ) {

        // Remembered per navController, so the pane gets the same lambda across recompositions and
        // a new controller makes a new one. Each call pushes a detail entry, so selecting twice
        // stacks two details.
        val onPostSelected = remember(navController) {
            { postId: String ->
                navController.navigate(
                    PostDetailRoute(
                        postId = postId
                    )
                )
            }
        }
        val onNavBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }

        MinoTecFeedPane(
            scaffoldViewModel = scaffoldViewModel,
            onNavigateToPostDetail = onPostSelected,
            onNavBack = onNavBack
        )
    }
}

internal fun NavGraphBuilder.addPostDetailScreen(
    scaffoldViewModel: ScaffoldViewModel,
    navController: NavHostController
) {
    // postId is decoded from the entry's typed route arguments: navigating with
    // PostDetailRoute(postId = "42") yields "42" here.
    composable<PostDetailRoute>(
        enterTransition = { PostDetailEnterTransition.invoke(this) },
        exitTransition = { PostDetailExitTransition.invoke(this) },
        popEnterTransition = { PostDetailPopEnterTransition.invoke(this) },
        popExitTransition = { PostDetailPopExitTransition.invoke(this) }
    ) { navBackStackEntry ->

        val postId = navBackStackEntry.toRoute<PostDetailRoute>().postId

        val onNavBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }

        MinoTecPostDetailPane(
            postId = postId,
            scaffoldViewModel = scaffoldViewModel,
            onNavBack = onNavBack,
        )
    }
}
