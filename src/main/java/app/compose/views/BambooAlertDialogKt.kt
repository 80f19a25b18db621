/*
 * Shows a Material 3 alert dialog whose title, message, icon and two button labels are each given
 * as resource IDs, and leaves out any part whose ID is below zero. The dialog is composed only
 * while visible is true. It never hides itself, so the caller keeps that flag in state and clears
 * it from onDismissRequest or onConfirmRequest.
 */
package app.compose.views

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.compose.companyColor
import app.compose.images.IconSize
import app.compose.images.SizedImage
import com.syrero.bamboodata.BambooResourceIds
import theme2.LocalColors

@Composable
fun BambooAlertDialog(
    visible: Boolean,
    @StringRes titleRes: Int,
    @StringRes confirmLabel: Int = BambooResourceIds.confirm,
    @StringRes dismissLabel: Int = BambooResourceIds.dismiss,
    @StringRes messageRes: Int = -1,
    @DrawableRes iconRes: Int = -1,
    iconTint: Color = companyColor(),
    containerColor: Color = companyColor(),
    onDismissRequest: () -> Unit,
    onConfirmRequest: () -> Unit
){
    // When visible is false, nothing is composed, so neither callback can fire.
    if(visible){
        // containerColor is applied as the text color of both buttons
        val buttonColors = ButtonDefaults.textButtonColors(
            containerColor = LocalColors.current.onSurface,
            contentColor = containerColor
        )
        // The dialog background and the button backgrounds both use the theme's onSurface color,
        // so the buttons blend into the dialog and only their labels carry containerColor.
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                if(confirmLabel > -1){
                    // The confirm button shows only when confirmLabel is zero or more, so passing
                    // -1 hides it.
                    TextButton(onClick = onConfirmRequest, colors = buttonColors) {
                        Text(stringResource(confirmLabel))
                    }
                }
            },
            dismissButton = {
                if(dismissLabel > -1){
                    // The dismiss button calls onDismissRequest, so pressing it and dismissing
                    // from outside the dialog run the same code.
                    TextButton(onClick = onDismissRequest, colors = buttonColors) {
                        Text(stringResource(dismissLabel))
                    }
                }
            },
            icon = {
                if(iconRes > -1){
                    // The icon is tinted with iconTint, which defaults to the same companyColor()
                    // that the button labels use.
                    SizedImage(
                        imageRes = iconRes,
                        size = IconSize.LARGE,
                        colorFilter = ColorFilter.tint(iconTint)
                    )
                }
            },
            title = {
                if(titleRes > -1) Text(
                    text = stringResource(titleRes),
                    textAlign = TextAlign.Center
                )
            },
            text = {
                if(messageRes > -1) Text(
                    text = stringResource(messageRes),
                )
            },
            containerColor = LocalColors.current.onSurface,
        )
    }
}
