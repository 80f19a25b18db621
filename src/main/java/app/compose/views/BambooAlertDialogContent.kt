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
import app.compose.images.IconSize
import app.compose.images.SizedImage
import com.syrero.bamboo.R
import theme2.LocalColors

/**
 * A confirm-or-cancel alert with an optional icon: shown only while visible is true, so the caller
 * owns the shown state. A -1 resource leaves that slot out; dismissText defaults to "Cancel" and
 * -1 drops the cancel button. The icon is tinted iconTint, else backgroundColor, which also colours
 * the button labels. Cancelling, tapping outside and back all call onCancel.
 */
@Composable
fun BambooAlertDialogContent(
    visible: Boolean,
    @StringRes title: Int = -1,
    @StringRes message: Int = -1,
    @StringRes dismissText: Int = R.string.cancel,
    @StringRes confirmText: Int,
    @DrawableRes icon: Int = -1,
    backgroundColor: Color = LocalColors.current.primaryText,
    iconTint: Color? = null,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    if (!visible) return
    val buttonColors = ButtonDefaults.textButtonColors(contentColor = backgroundColor)
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            TextButton(onClick = onConfirm, colors = buttonColors) {
                Text(stringResource(confirmText))
            }
        },
        dismissButton = {
            if (dismissText > -1) {
                TextButton(onClick = onCancel, colors = buttonColors) {
                    Text(stringResource(dismissText))
                }
            }
        },
        icon = {
            if (icon > -1) {
                SizedImage(
                    imageRes = icon,
                    size = IconSize.LARGE,
                    colorFilter = ColorFilter.tint(iconTint ?: backgroundColor)
                )
            }
        },
        title = {
            if (title > -1) Text(text = stringResource(title), textAlign = TextAlign.Center)
        },
        text = {
            if (message > -1) Text(text = stringResource(message))
        },
        containerColor = LocalColors.current.onSurface,
    )
}
