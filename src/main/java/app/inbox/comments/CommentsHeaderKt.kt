/*
 * Draws the bar above the comments, with a comments icon and heading on the left and a small
 * add-comment button on the far right. The outer row fills the width and uses SpaceBetween, which
 * is what pushes the two groups apart. The caller's onAddComment runs on each tap, since the
 * button is always passed as enabled.
 */
package app.inbox.comments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.encore.theme.companyColorStrong
import app.encore.theme.defaultFontFamily
import app.inbox2.ApprovalStrings
import app.inbox2.ScaffoldColors
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.buttons.EncoreButton
import encore.components.images.iconContent

/** Header row for the Comments section: icon, title, and add-comment button. */
@Composable
internal fun CommentsHeader(
    onAddComment: () -> Unit,
) {
    // Vertical padding uses the section spacing, so the header's gap to the content around it
    // follows the same theme value that separates sections elsewhere.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = EncoreTheme.spacing.horizontalPadding,
                vertical = EncoreTheme.spacing.section,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon and title share an inner row so the iconSpacing gap applies only between them, and
        // SpaceBetween treats the pair as a single item.
        Row(
            horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.iconSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            iconContent(
                iconResId = ScaffoldColors.commentsIcon,
                iconSize = IconSize.LARGE_24,
                iconColor = companyColorStrong(),
            )
            Text(
                text = stringResource(ApprovalStrings.comments),
                color = EncoreTheme.colors.text.heading,
                fontWeight = FontWeight.SemiBold,
                fontFamily = defaultFontFamily,
                style = EncoreTheme.fontSize.heading,
            )
        }
        // The button wraps onAddComment in a new lambda, and its label and icon come from the
        // ApprovalStrings and ScaffoldColors resources rather than literals.
        EncoreButton(
            style = ButtonStyle.Default,
            size = ButtonSize.Small,
            text = stringResource(ApprovalStrings.addComment),
            iconId = ScaffoldColors.addIcon,
            isDisabled = false,
            onClick = { onAddComment() },
        )
    }
}
