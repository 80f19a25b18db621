/*
 * Builds a post tile of fixed height and hands it to EncoreTile. The tile gets the post title, a
 * byline description and a body that stacks tags, a one-line summary and view, like and comment
 * counts. getPostDescription builds the byline from the author's display name and a relative
 * publish time, and can add group names in semibold. A tap on the tile calls onSecondClick and the
 * tile action calls onClick, each with the post id.
 */
package minotec.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.dates.availableWidthDp
import app.minotec.R
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import com.syrero.android.helpers.RelativeTimeFormatter
import com.syrero.bamboodata.models.minoTec.ECPost
import encore.components.images.EncoreIcon
import encore.tile.EncoreTile
import encore.tile.NotificationSource

/**
 * Composable post tile
 */
@Composable
fun ECPostTile(
    post: ECPost,
    onClick: (String) -> Unit = {},
    onSecondClick: (String) -> Unit = {}
) {
    val context = LocalContext.current
    // Width comes from availableWidthDp with 32 passed in, while height is fixed at 210 dp, so all
    // of the body is laid out inside that box.
    val width = availableWidthDp(context, 32).dp
    val modifier = Modifier
        .height(210.dp)
        .width(width)
    // A missing title becomes an empty string instead of null.
    val title = post.title ?: ""
    // showToGroups is false here, so the tile byline never lists groups, and .text keeps only the
    // plain characters without span styles.
    val description = getPostDescription(post = post, showToGroups = false).text
    val avatarImageUrl = post.author?.photoUrl ?: ""

    // isEmpty is false for every post, and passing null for onLongClick sets no long-press
    // handler.
    EncoreTile(
        isEmpty = false,
        modifier = modifier,
        textStyle = EncoreTheme.fontSize.tileText,
        notificationSource = NotificationSource.BOTTOM,
        title = title,
        description = description,
        content = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TagSection(post = post)
                // The two weight(1f) spacers split the leftover column height equally, so the
                // summary sits with equal gaps above and below it.
                Spacer(modifier = Modifier.weight(1f))
                PostContentView(post.summary)
                Spacer(modifier = Modifier.weight(1f))
                PostStatsView(
                    viewCount = post.viewCount,
                    likeCount = post.likeCount,
                    commentCount = post.commentCount
                )
            }
        },
        onClick = {
            onSecondClick.invoke(post.id)
        },
        onLongClick = null,
        onAction = {
            onClick.invoke(post.id)
        }
    )
}

@Composable
fun PostContentView(
    content: String?,
) {

    // Summary
    content?.let {
        // A null summary draws nothing. Any other summary is cut to one line with an ellipsis, so
        // a two-sentence summary shows only its start.
        Text(
            text = it,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    bottom = EncoreTheme.spacing.summaryBottom
                ),
            color = EncoreTheme.colors.text.body,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
fun PostStatsView(
    viewCount: Int?,
    likeCount: Int?,
    commentCount: Int?
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.statsGap),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each null count is skipped rather than shown as zero. A post with only likeCount shows
        // one stat, and spacedBy adds gaps only between items that are drawn.
        viewCount?.let {
            StatView(R.drawable.ic_views, it)
        }
        likeCount?.let {
            StatView(R.drawable.ic_likes, it)
        }
        commentCount?.let {
            StatView(R.drawable.ic_comments, it)
        }
    }
}

@Composable
fun StatView(
    icon: Int,
    count: Int
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.statContentGap),
        verticalAlignment = Alignment.CenterVertically
    ) {
        EncoreIcon(
            iconRes = icon,
            size = IconSize.SMALL_16,
            color = EncoreTheme.colors.icon.standard
        )
        // The count is printed raw, so 1200 shows as "1200" with no grouping.
        Text(
            text = count.toString(),
            color = EncoreTheme.colors.text.body
        )
    }
}

@Composable
private fun getPostDescription(post: ECPost, showToGroups: Boolean = false): AnnotatedString {
    val context = LocalContext.current
    // If publishAt, date or time is null, the time part becomes an empty string. A missing author
    // name also becomes empty, but both still fill the format arguments of
    // ec_post_author_published.
    val published: String = post.publishAt?.date?.time?.let {
        RelativeTimeFormatter.formatRelativeTime(it, context)
    } ?: ""
    val name = post.author?.displayName ?: ""
    val description = buildAnnotatedString {
        append(
            stringResource(
                id = R.string.ec_post_author_published,
                name,
                published
            )
        ).also {
            if (showToGroups) {
                // takeIf drops an empty group list, so " in " is only added when at least one
                // group exists. For example, groups A and B give " in A, B".
                val groupNames = post.groups?.map { it.name }?.takeIf { it.isNotEmpty() }
                if (groupNames != null) {
                    withStyle(style = semiBoldStyle()) {
                        append(
                            groupNames.joinToString(", ", " in ")
                        )
                    }
                }
            }
        }
    }
    return description
}

@Composable
private fun semiBoldStyle() = SpanStyle(
    color = EncoreTheme.colors.text.strong,
    fontWeight = FontWeight.SemiBold
)
