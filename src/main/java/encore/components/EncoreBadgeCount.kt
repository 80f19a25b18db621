/*
 * Draws a fixed-size circular count badge and a wrapper that overlays it on the top-end corner of
 * any content. EncoreButtonBadge composes the caller's content first, then a badge box aligned to
 * the top end and shifted 4dp outward on both axes, so the badge draws over the corner. The badge
 * is left out when the count is zero.
 */
package encore.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong
import app.encore.theme.companyColorWeak

/**
 * The circle is always 16dp, whatever the count, and both the fill and the border use the weak and
 * strong company colors.
 */
@Composable
fun EncoreBadgeCount(
    count: Int,
    modifier: Modifier = Modifier,
) {
    // The clip comes before the background, so the weak fill is painted only inside the circle,
    // and the border uses the same CircleShape to trace its edge.
    Box(
        modifier =
            modifier
                .size(size = 16.dp)
                .clip(CircleShape)
                .background(color = companyColorWeak())
                .border(
                    border = BorderStroke(width = 1.dp, color = companyColorStrong()),
                    shape = CircleShape,
                ),
        contentAlignment = Alignment.Center,
    ) {
        // The count is shown through toString, so a negative value keeps its minus sign, and
        // maxLines = 1 keeps all digits on one line.
        Text(
            text = count.toString(),
            color = companyColorStrong(),
            fontSize = EncoreTheme.typography.caption.fontSize,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

@Composable
fun EncoreButtonBadge(
    count: Int,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The 4dp vertical padding leaves room above the content for the badge, which is offset up by
    // the same 4dp.
    Box(
        modifier = modifier.padding(vertical = 4.dp),
        contentAlignment = Alignment.TopEnd,
    ) {
        // Button content
        content()

        // Badge in top end corner
        Box(
            modifier =
                Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 4.dp, y = (-4).dp),
            contentAlignment = Alignment.TopEnd,
        ) {
            // Only exactly zero hides the badge, so negative counts still show. The offset box is
            // composed either way.
            if (count != 0) {
                EncoreBadgeCount(count = count)
            }
        }
    }
}
