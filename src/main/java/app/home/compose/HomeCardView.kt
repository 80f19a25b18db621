/*
 * Builds the generic home card that the assessment and survey cards share. showCard wraps a
 * content row and a secondary button in HomeCardBaseView. renderContentRow draws a company-tinted
 * icon, a bold title with an optional normal-weight subtitle, and an optional dismiss icon. The
 * tap callbacks are passed straight through and run only on user taps.
 */
package app.home.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.images.IconSize
import app.compose.images.SizedImage
import app.ui.buttons.renderBambooButton
import com.syrero.bamboodata.controllers.CompanyController
import theme2.AppTypography
import theme2.Dimens
import theme2.getLocalColors

/**
 * Places the icon, the text column and the dismiss icon in one row, with medium bottom padding to
 * separate it from the button below.
 */
@Composable
private fun renderContentRow(
    title: String,
    subtitle: String?,
    iconRes: Int,
    showDismiss: Boolean?,
    onDismiss: () -> Unit,
) {
    Row(modifier = Modifier.padding(bottom = Dimens.medium), verticalAlignment = Alignment.Top) {
             // The icon is fixed at 36dp with IconSize.CUSTOM and tinted with the company colour,
             // whatever colours the drawable carries.
             SizedImage(imageRes = iconRes,
                        modifier = Modifier.size(36.dp),
                        size = IconSize.CUSTOM,
                        colorFilter = ColorFilter.tint(Color(CompanyController.companyColor)))
        // weight(1f) gives the text column all leftover width, which pushes the dismiss icon to
        // the row's end. Its CenterVertically alignment overrides the row's Top alignment for this
        // child only.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(horizontal = Dimens.small)
                .align(Alignment.CenterVertically)
                .weight(1f)
        ) {
            Text(
                text = title,
                color = getLocalColors().current.textPrimary,
                fontSize = AppTypography.body,
                fontWeight = FontWeight.Bold
            )
            // A null subtitle draws nothing, so the title stands alone.
            subtitle?.let {
                Text(
                    text = it,
                    color = getLocalColors().current.textPrimary,
                    fontSize = AppTypography.body,
                    fontWeight = FontWeight.Normal
                )

            }
        }

        // Comparing with true treats null the same as false, so only an explicit true shows the
        // dismiss icon.
        if (showDismiss == true) {
            // Dismiss icon
            SizedImage(
                imageRes = 2131231704,
                modifier = Modifier
                    .padding(6.dp)
                    .clickable {
                        // Runs the caller's dismiss callback; because padding comes before
                        // clickable, the 6dp margin lies outside the tap area.
                        onDismiss()
                    },
                size = IconSize.XSMALL
            )
        }
    }
}

/**
 * Public entry for home cards, with showDismiss defaulting to true. Children are emitted in order:
 * the content row first, then the secondary button using buttonText and onButtonListener.
 */
@Composable
fun showCard(
    title: String,
    subtitle: String?,
    iconRes: Int,
    buttonText: String,
    showDismiss: Boolean? = true,
    onDismissListener: () -> Unit,
    onButtonListener: () -> Unit
) {
    HomeCardBaseView {
        renderContentRow(title, subtitle, iconRes, showDismiss, onDismissListener)
        renderBambooButton(
            text = buttonText,
            isSecondary = true,
            onClick = onButtonListener,
        )
    }
}
