/*
 * Draws one feed entry as a clickable column on the card background. Each nullable field of the
 * post either falls back to a default or is left out, so a post with only counts still draws a row
 * with its tags and counts.
 */
package features.minoTec

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.syrero.bamboodata.models.minoTec.ECPost
import minotec.card.TagSection
import theme2.Dimens
import theme2.LocalColors

/**
 * A post in the community feed list: its title (bold while unread), author, summary, tags and
 * counts of likes and comments. A click opens the post.
 */
@Composable
fun ECPostSummaryView(post: ECPost, onClick: () -> Unit) {
    val colors = LocalColors.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.cardBackground)
            .clickable(onClick = onClick)
            .padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
    ) {
        // read is nullable and only an explicit true gives normal weight, so a null read state is
        // shown bold, the same as unread.
        Text(
            text = post.title ?: "",
            color = colors.text,
            fontWeight = if (post.read == true) FontWeight.Normal else FontWeight.Bold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // A post without an author or without a display name draws no author line, and the summary
        // below works the same way.
        post.author?.displayName?.let { Text(text = it, color = colors.contentSecondary) }
        post.summary?.let {
            Text(text = it, color = colors.text, maxLines = 3, overflow = TextOverflow.Ellipsis)
        }
        TagSection(post)
        // likeCount is shown as it is, while a null commentCount is shown as 0. For example, 4
        // likes with no comment count reads "4 ♥   0 💬".
        Text(text = "${post.likeCount} ♥   ${post.commentCount ?: 0} 💬", color = colors.contentSecondary)
    }
}
