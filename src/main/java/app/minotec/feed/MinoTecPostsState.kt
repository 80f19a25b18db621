/*
 * Holds the feed's refresh flag and chosen filter, defaulting to all posts.
 */
package app.minotec.feed

data class MinoTecPostsState(
    val isRefreshing: Boolean = false,
    val filterType: String = PostFilterType.ALL.apiText,
)
