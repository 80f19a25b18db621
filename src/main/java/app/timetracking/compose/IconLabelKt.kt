/*
 * Draws a single-line text label with an optional leading icon and up to two trailing icons. All
 * parts share one color choice: a custom color overrides both text and icons, and otherwise theme
 * colors are used. The two private helpers differ only in which side of the icon gets the spacing,
 * so the gap always faces the text.
 */
package app.timetracking.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.compose.images.IconSize
import app.compose.images.SizedImage
import theme2.Dimens
import theme2.LocalColors
import theme2.AppTypography

@Composable
fun IconLabel(
    text: String,
    color: Color = LocalColors.current.iconPrimary,
    @DrawableRes leadingIcon: Int = -1,
    @DrawableRes trailingIcon: Int = -1,
    @DrawableRes trailingIcon2: Int = -1
) {
    // Only a color different from the default overrides the theme colors
    val customColor: Color? = if (color != LocalColors.current.iconPrimary) color else null
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A resource id is drawn only when it is greater than zero, so the default of -1 (and 0)
        // means no icon.
        if (leadingIcon > 0) {
            LeadingIcon(leadingIcon, ColorFilter.tint(customColor ?: LocalColors.current.iconPrimary))
        }
        // weight(1F, false) lets the text shrink and end with an ellipsis, which keeps the
        // trailing icons on screen. With fill false, short text does not stretch across the row.
        Text(
            text = text,
            modifier = Modifier.weight(1F, false),
            color = customColor ?: LocalColors.current.textPrimary,
            fontSize = AppTypography.label,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        if (trailingIcon > 0) {
            TrailingIcon(trailingIcon, ColorFilter.tint(customColor ?: LocalColors.current.iconPrimary))
        }
        // The second trailing icon is drawn after the first, and it does not depend on whether the
        // first one was set.
        if (trailingIcon2 > 0) {
            TrailingIcon(trailingIcon2, ColorFilter.tint(customColor ?: LocalColors.current.iconPrimary))
        }
    }
}

/**
 * Puts the spacing on the end side, between the icon and the text.
 */
@Composable
private fun LeadingIcon(
    @DrawableRes icon: Int,
    colorFilter: ColorFilter
) {
    SizedImage(
        imageRes = icon,
        modifier = Modifier.padding(end = Dimens.iconSpacing),
        size = IconSize.XSMALL,
        colorFilter = colorFilter
    )
}

/**
 * Puts the spacing on the start side, so it separates the icon from the text or from the icon
 * before it.
 */
@Composable
private fun TrailingIcon(
    @DrawableRes icon: Int,
    colorFilter: ColorFilter
) {
    SizedImage(
        imageRes = icon,
        modifier = Modifier.padding(start = Dimens.iconSpacing),
        size = IconSize.XSMALL,
        colorFilter = colorFilter
    )
}
