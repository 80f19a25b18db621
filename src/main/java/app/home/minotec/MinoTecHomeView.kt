/*
 * Renders a home-screen section of community posts, with a header whose right-hand text sums up
 * the post count. The top-level composable shows one of three bodies: an error card when hasError
 * is set, an empty-state card when there are no posts, or otherwise a horizontal row of up to nine
 * post tiles plus a "more" tile when the list is longer. The onRetry callback is wired to both the
 * header action and the "more" tile. The two post callbacks go straight to every tile.
 */
package app.home.minotec

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRowCard
import app.dates.availableWidthDp
import app.minotec.R
import app.encore.theme.EncoreTheme
import com.syrero.bamboodata.models.minoTec.ECPost
import minotec.card.ECPostTile
import encore.components.RightActionConfig
import encore.components.SectionHeaderView
import encore.tile.EncoreTile

/**
 * One cap serves both the tile limit and the header count text, so the two always agree.
 */
private const val MAX_NEW_POSTS_DISPLAYED = 9

@Composable
fun MinoTecHomeView(
    posts: List<ECPost>,
    hasError: Boolean = false,
    onFirstAction: (postId: String) -> Unit = {},
    onSecondAction: (postId: String) -> Unit = {},
    onRetry: () -> Unit = {},
) {
    EncoreTheme {
        Column(verticalArrangement = Arrangement.Top) {
            // The header config is built before the branch, so the header also appears in the
            // error and empty states. Tapping the header calls onRetry, not a post callback.
            val rightAction = RightActionConfig(
                actionText = getNewPostsText(posts.size),
                showDrillDown = true,
                onClickAction = { onRetry() },
            )
            Box(modifier = Modifier.padding(horizontal = EncoreTheme.spacing.screenEdge)) {
                SectionHeaderView(
                    sectionText = stringResource(R.string.employee_community_title),
                    rightActionConfig = rightAction,
                )
            }

            when {
                // Error wins: any posts passed together with hasError = true are not shown.
                hasError -> ErrorView()
                posts.isEmpty() -> NoNewPostsView()
                else -> ScrollablePosts(
                    posts,
                    onFirstAction,
                    onSecondAction,
                    onRetry,
                )
            }
        }
    }
}

@Composable
fun ScrollablePosts(
    posts: List<ECPost>,
    onFirstAction: (postId: String) -> Unit = {},
    onSecondAction: (postId: String) -> Unit = {},
    onRetry: () -> Unit = {},
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth().padding(bottom = 1.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        item { Spacer(Modifier.width(EncoreTheme.spacing.screenEdge - EncoreTheme.spacing.itemGap)) }

        itemsIndexed(posts) { index, post ->
            // Posts after the limit are not shown; the tile after the last shown post leads to the rest.
            if (index < MAX_NEW_POSTS_DISPLAYED) {
                ECPostTile(
                    post = post,
                    onClick = onFirstAction,
                    onSecondClick = onSecondAction,
                )
                // A gap follows each shown tile, so the next tile, the "more" tile or the end
                // spacer starts itemGap later.
                Spacer(Modifier.width(EncoreTheme.spacing.itemGap))
            }

            // Reached only when the list has at least ten posts. With 12 posts, indices 0 to 8
            // give nine tiles, this tile takes the place of index 9, and indices 10 and 11 render nothing.
            if (index == MAX_NEW_POSTS_DISPLAYED) {
                MorePostsView(onClick = onRetry)
            }
        }

        // The end inset is screenEdge, added after whatever the last item is. With nine or fewer
        // posts the last tile's own gap comes first, making the end space screenEdge plus itemGap.
        item { Spacer(modifier = Modifier.width(EncoreTheme.spacing.screenEdge)) }
    }
}


@Composable
private fun getNewPostsText(numberOfPosts: Int): String? {
    // Examples: 12 posts use new_posts_max with 9. Exactly 9 posts use new_posts_count with 9.
    // Zero posts give null, so the header has no count text. The max form starts at ten posts, the
    // same point at which the "more" tile appears.
    return when {
        numberOfPosts > MAX_NEW_POSTS_DISPLAYED -> stringResource(
            id = R.string.new_posts_max,
            MAX_NEW_POSTS_DISPLAYED,
        )

        numberOfPosts > 0 -> stringResource(id = R.string.new_posts_count, numberOfPosts)
        else -> null
    }
}


@Composable
fun ErrorView() {
    // All three panels pass 32 to availableWidthDp, so the error, "more" and empty-state panels
    // share one width.
    val maxPanelWidth = availableWidthDp(LocalContext.current, 32).dp
    EncoreActionRowCard(
        middle = MiddleActionRowConfig.TextContent(
            stringResource(R.string.employee_community_error),
            primaryColor = EncoreTheme.colors.text.error,
        ),
        modifier = Modifier
            .padding(horizontal = EncoreTheme.spacing.screenEdge)
            .width(maxPanelWidth),
    )
}

@Composable
private fun MorePostsView(onClick: () -> Unit) {
    val maxPanelWidth = availableWidthDp(LocalContext.current, 32).dp
    // The tile has a fixed height of 110 dp. Its click runs the same onRetry callback that the
    // header action uses.
    EncoreTile(
        false,
        Modifier.height(110.dp).width(maxPanelWidth),
        title = stringResource(R.string.more_posts_title),
        subtitle = stringResource(R.string.more_posts_subtitle),
        icon = R.drawable.ic_more_posts,
        onClick = { onClick() },
    )
}


@Composable
fun NoNewPostsView() {
    // This view is reached only when hasError is false and the post list is empty.
    val maxPanelWidth = availableWidthDp(LocalContext.current, 32).dp
    EncoreActionRowCard(
        middle = MiddleActionRowConfig.TextContent(
            stringResource(R.string.no_new_posts_title),
            secondary = stringResource(R.string.no_new_posts_subtitle),
        ),
        modifier = Modifier
            .padding(horizontal = EncoreTheme.spacing.screenEdge)
            .width(maxPanelWidth),
    )
}
