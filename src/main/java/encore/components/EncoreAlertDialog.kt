/*
 * Shows a themed Material 3 alert dialog whose confirm button, dismiss button, icon, title and
 * message are each composed only when their resource id is not negative. The caller owns
 * showDialog, and confirm and dismiss are reported through the two callbacks.
 */
package encore.components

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
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.encore.theme.companyColorMedium
import app.resources.AppStrings
import encore.components.images.EncoreImage

/** A resource id of -1 leaves the matching part of the dialog out. */
@Composable
fun EncoreAlertDialog(
    showDialog: Boolean,
    @StringRes titleRes: Int,
    @StringRes confirmTextRes: Int = AppStrings.dialogConfirm,
    @StringRes dismissTextRes: Int = AppStrings.dialogDismiss,
    @StringRes messageRes: Int = -1,
    @DrawableRes iconRes: Int = -1,
    iconColor: Color = companyColorMedium(),
    buttonColor: Color = companyColorMedium(),
    onDismissRequest: () -> Unit,
    onConfirmRequest: () -> Unit
) {
    // While showDialog is false nothing is composed, so the dialog stays open until the caller
    // sets showDialog to false.
    if (showDialog) {
        // Both buttons share one colour set whose container matches the dialog's container, so
        // they appear as plain text in buttonColor.
        val buttonColors = ButtonDefaults.textButtonColors(
            containerColor = EncoreTheme.colors.background.primary,
            contentColor = buttonColor
        )
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                if (confirmTextRes > -1) {
                    // The guard tests for a value above -1, so any negative id, not only -1,
                    // leaves this button out.
                    TextButton(onClick = onConfirmRequest, colors = buttonColors) {
                        Text(text = stringResource(confirmTextRes))
                    }
                }
            },
            dismissButton = {
                if (dismissTextRes > -1) {
                    // Dismiss calls onDismissRequest, the same callback AlertDialog fires on an
                    // outside tap or back press, so every way of closing behaves alike.
                    TextButton(onClick = onDismissRequest, colors = buttonColors) {
                        Text(text = stringResource(dismissTextRes))
                    }
                }
            },
            icon = {
                if (iconRes > -1) {
                    // The icon is drawn at the fixed MEDIUM_20 size and tinted with iconColor.
                    EncoreImage(
                        resId = iconRes,
                        iconSize = IconSize.MEDIUM_20,
                        colorFilter = ColorFilter.tint(iconColor)
                    )
                }
            },
            title = {
                if (titleRes > -1) {
                    Text(text = stringResource(titleRes), textAlign = TextAlign.Center)
                }
            },
            text = {
                if (messageRes > -1) {
                    Text(text = stringResource(messageRes))
                }
            },
            containerColor = EncoreTheme.colors.background.primary
        )
    }
}
