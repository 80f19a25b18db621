/*
 * Renders a section title row: an optional tinted icon, the title text and a trailing slot, left
 * to right, with section spacing below the row. The text's start padding depends on compact and on
 * whether an icon is present, and the same colour tints both the icon and the text.
 */
package compose.basicviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.companyColor
import app.compose.images.ImageDimension
import app.compose.images.SizedImage
import theme2.AppTypography
import theme2.Dimens
import theme2.getLocalColors

@Composable
fun HeaderView(
    title: String,
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    uppercase: Boolean = true,
    compact: Boolean? = false,
    color: Color = companyColor(),
    backgroundColor: Color = getLocalColors().current.headerBackground,
    ellipsize: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    trailing: @Composable () -> Unit = {},
) {
    Row(
        modifier = modifier.padding(bottom = Dimens.sectionSpacing)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is drawn only when iconRes is non-null, and it starts at the edge padding.
        iconRes?.let {
            SizedImage(
                imageRes = iconRes,
                dimension = ImageDimension.SECTIONTITLE,
                modifier = Modifier.padding(start = Dimens.edgePadding),
                colorFilter = ColorFilter.tint(color),
            )
        }
        // compact wins over the icon check, and a null compact counts as not compact: with compact
        // = null, an icon gives itemSpacing and no icon gives edgePadding.
        val padding = when {
            compact == true -> 0.dp
            iconRes == null -> Dimens.edgePadding
            else -> Dimens.itemSpacing
        }
        // The background is applied after the padding, so it fills only the text's own box, not
        // its padding or the rest of the row.
        Text(
            modifier = Modifier
                .padding(start = padding, end = Dimens.itemSpacing)
                .background(backgroundColor),
            text = when {
                uppercase -> title.uppercase()
                else -> title
            },
            color = color,
            fontSize = AppTypography.sectionTitleSize,
            fontWeight = FontWeight.Bold,
            overflow = if (ellipsize) TextOverflow.Ellipsis else TextOverflow.Clip,
            maxLines = maxLines,
        )
        // Trailing content follows the text directly, with the text's itemSpacing end padding
        // between them.
        trailing()
    }
}
