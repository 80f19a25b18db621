/*
 * Renders a list row from the ListItemLeading, ListItemContent and ListItemTrailing models. The
 * outer column carries the click modifier and the divider. The inner row carries the caller's
 * modifier and the horizontal padding, so the tap area covers the divider but the caller's
 * modifier does not. Each when picks one drawing per model case, and a null part draws nothing.
 */
package rows.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import app.compose.images.Avatar
import app.compose.images.IconSize
import app.compose.images.SizedImage
import app.compose.views.StackedAvatarViewCompose
import images.ImageShape
import listitemdata.ListItemContent
import listitemdata.ListItemLeading
import listitemdata.ListItemTrailing
import theme2.Dimens
import theme2.LocalColors

/**
 * A list row of a leading part, the content filling the width between, and a trailing part. With
 * alignTop the parts sit at the top of the row rather than centred; fillContent lets the content
 * take all the room left by the trailing part. A row with onClick takes taps; showDivider draws a
 * line under it.
 */
@Composable
fun ListItem(
    modifier: Modifier = Modifier,
    showDivider: Boolean = true,
    alignTop: Boolean = false,
    fillContent: Boolean = false,
    leading: ListItemLeading? = null,
    content: ListItemContent,
    trailing: ListItemTrailing? = null,
    onClick: (() -> Unit)? = null,
) {
    // Without onClick no clickable is attached at all, so the row takes no taps.
    val clickModifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    Column(Modifier.fillMaxWidth().then(clickModifier)) {
        Row(
            modifier = modifier.fillMaxWidth().padding(horizontal = Dimens.spacingMedium),
            verticalAlignment = if (alignTop) Alignment.Top else Alignment.CenterVertically,
        ) {
            // A null url is passed to Avatar as an empty string. Only the AVATAR shape clips the
            // image to a circle; any other shape leaves it unclipped.
            when (leading) {
                is ListItemLeading.Icon -> leading.content()
                is ListItemLeading.Image -> Avatar(
                    url = leading.url ?: "",
                    size = IconSize.XLARGE,
                    modifier = if (leading.shape == ImageShape.AVATAR) Modifier.clip(CircleShape) else Modifier,
                )
                null -> {}
            }
            // The gap is added only when a leading part exists, so a row without one starts its
            // content at the padding.
            if (leading != null) {
                Spacer(Modifier.width(Dimens.spacingMedium))
            }
            // Content takes weight 1 when fillContent is set or a trailing part exists, which
            // pushes the trailing part to the row's end. With fillContent false and no trailing,
            // the box only wraps its text.
            Box(modifier = if (fillContent || trailing != null) Modifier.weight(1f) else Modifier) {
                when (content) {
                    is ListItemContent.Title -> Text(text = content.text, color = LocalColors.current.textPrimary)
                    is ListItemContent.Text -> Text(text = content.text, color = content.color)
                    is ListItemContent.Annotated -> Column {
                        // The title's line limit comes from the content's textConfig, and a longer
                        // title ends in an ellipsis. The subtitle below it has no line limit.
                        Text(
                            text = content.title,
                            maxLines = content.textConfig.maxLines,
                            overflow = TextOverflow.Ellipsis,
                        )
                        content.subtitle?.let {
                            Text(text = it, color = LocalColors.current.textSecondary)
                        }
                    }
                }
            }
            // Avatars hands its urls and maxCount to the stacked-avatar composable. Icon draws its
            // image resource at its size, tinted with its tint.
            when (trailing) {
                is ListItemTrailing.Avatars -> StackedAvatarViewCompose(photoUrls = trailing.urls, maxCount = trailing.maxCount)
                is ListItemTrailing.Icon -> SizedImage(
                    imageRes = trailing.image,
                    size = trailing.size,
                    colorFilter = ColorFilter.tint(trailing.tint),
                )
                null -> {}
            }
        }
        // The divider has no padding, so it spans the column's full width under the padded row.
        if (showDivider) {
            HorizontalDivider()
        }
    }
}
