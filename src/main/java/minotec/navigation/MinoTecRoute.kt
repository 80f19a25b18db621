package minotec.navigation

import kotlinx.serialization.Serializable

/** The community screens' type-safe routes: the feed, and one post by its id. */
sealed class MinoTecRoute {
    @Serializable
    data object FeedRoute : MinoTecRoute()

    @Serializable
    data class PostDetailRoute(val postId: String) : MinoTecRoute()
}
