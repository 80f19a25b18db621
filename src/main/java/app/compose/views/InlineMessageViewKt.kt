/*
 * Draws a rounded, full-width banner whose background color and default icon are picked from an
 * InlineMessageType, followed by an optional bold title and optional body text. InlineMessageView
 * gets the color from getPrimaryColor and, when no icon is passed, the icon from iconResFor. Both
 * use a when expression with no else branch, so adding a type requires a new branch in each. The
 * icon and both texts are tinted with the theme's onSurface color, drawn over the type color.
 */
package app.compose.views

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import app.compose.images.IconSize
import app.compose.images.SizedImage
import com.syrero.bamboodata.DrawableIds
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

@Composable
fun InlineMessageView(
    modifier: Modifier,
    type: InlineMessageType,
    title: String?,
    message: String?,
    @DrawableRes iconRes: Int? = null,
) {
    val shape = RoundedCornerShape(Dimens.cornerRadius)
    val primaryColor = getPrimaryColor(type)

    // The caller's modifier is applied first. Background comes before padding, so the colored
    // shape covers the padded area and the content sits inset inside it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = primaryColor,
                shape = shape
            )
            .padding(Dimens.padding),
        verticalAlignment = Alignment.Top
    ) {
        // Icon
        SizedImage(
            imageRes = iconRes ?: iconResFor(type = type),
            size = IconSize.MEDIUM,
            colorFilter = ColorFilter.tint(LocalColors.current.onSurface),
        )

        // This gap is always added, even when both title and message are null and the column is
        // empty.
        Spacer(modifier = Modifier.width(Dimens.horizontalSpacing))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //Title
            if (title != null) {
                Text(
                    text = title,
                    color = LocalColors.current.onSurface,
                    fontSize = AppTypography.titleStyle,
                    fontWeight = FontWeight.Bold
                )
            }

            // The vertical gap appears only when both texts are present, so a lone title or lone
            // message sits directly at the top.
            if (title != null && message != null) {
                Spacer(modifier = Modifier.height(Dimens.verticalSpacing))
            }
            //Body
            if (message != null) {
                Text(
                    text = message,
                    color = LocalColors.current.onSurface,
                    fontSize = AppTypography.bodyStyle
                )
            }
        }
    }
}

/**
 * Gives the default icon only when iconRes is null. For example, type WARNING with iconRes null
 * shows DrawableIds.warningIcon, while any non-null iconRes replaces it.
 */
@DrawableRes
private fun iconResFor(type: InlineMessageType): Int = when (type) {
    InlineMessageType.ERROR -> DrawableIds.errorIcon
    InlineMessageType.WARNING -> DrawableIds.warningIcon
    InlineMessageType.INFO -> DrawableIds.infoIcon
    InlineMessageType.SUCCESS -> DrawableIds.successIcon
}

/* ---------------- Helpers ---------------- */

@Composable
private fun getPrimaryColor(type: InlineMessageType): Color {
    // Colors come from LocalColors, so the banner follows whatever palette the surrounding theme
    // provides. INFO reads a property, while the other three call getters.
    return when (type) {
        InlineMessageType.ERROR -> LocalColors.current.getError()
        InlineMessageType.WARNING -> LocalColors.current.getWarning()
        InlineMessageType.INFO -> LocalColors.current.info
        InlineMessageType.SUCCESS -> LocalColors.current.getSuccess()
    }
}
