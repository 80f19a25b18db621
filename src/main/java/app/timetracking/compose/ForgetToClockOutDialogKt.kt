/*
 * Shows the forgot-to-clock-out alert with fixed texts and a warning icon, passing cancel to
 * onDismissRequest and confirm to onClockOutRequest.
 */
package app.timetracking.compose

import androidx.compose.runtime.Composable
import app.compose.views.BambooAlertDialogContent
import com.syrero.bamboo.R
import theme2.LocalColors

@Composable
fun ForgetToClockOutDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    onClockOutRequest: () -> Unit
) {
   BambooAlertDialogContent(
       visible = visible,
       title = R.string.no_clock_in_title_forget_to_clock_out,
       message = R.string.no_clock_in_body_forget_to_clock_out,
       confirmText = R.string.clock_out,
       icon = R.drawable.warning_outline_orange_24,
       backgroundColor = LocalColors.current.textPrimary,
       onCancel = onDismissRequest,
       onConfirm = onClockOutRequest,
   )
}
