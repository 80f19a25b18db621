/*
 * Lays out the notification permission dialog's content in a centred column, picking the title,
 * message and button label from the dialog type. The caller supplies both click actions, and the
 * composable keeps no state of its own.
 */
package notifications

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import buttons.AppButton
import com.syrero.android.models.NotificationDialogType
import com.syrero.bamboodata.R
import com.syrero.bamboodata.controllers.CompanyController
import theme2.AppTypography
import theme2.LocalColors

/**
 * The body of the notification permission dialog: a title for the dialog type, why notifications
 * help, the primary button (ask for the permission, or open the app's notification settings for
 * the Settings type) and a "not now" link.
 */
@Composable
fun mainView(
    dialogType: NotificationDialogType,
    onDismissClick: () -> Unit,
    onPrimaryClick: () -> Unit,
) {
    // Only TimeOffRequest and InboxItem have their own titles. Every other type, Settings
    // included, falls to the generic title.
    val title = when (dialogType) {
        NotificationDialogType.TimeOffRequest -> R.string.push_in_app_permission_time_off_title
        NotificationDialogType.InboxItem -> R.string.push_in_app_permission_inbox_title
        else -> R.string.push_in_app_permission_generic_title
    }
    // Settings changes the message and the primary label but not the title, because the when above
    // has no Settings case.
    val isSettings = dialogType == NotificationDialogType.Settings
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(title),
            fontSize = AppTypography.headlineSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(
                if (isSettings) R.string.push_in_app_permission_settings_message
                else R.string.push_in_app_permission_message
            ),
            fontSize = AppTypography.bodyFontSize,
            color = LocalColors.current.secondaryText,
            textAlign = TextAlign.Center,
        )
        // The button sits 24 dp below the message, twice the 12 dp gap between the title and the
        // message.
        Spacer(Modifier.height(24.dp))
        // onPrimaryClick is passed on unchanged. This composable only picks the label; what the
        // click does, asking for the permission or opening settings, is up to the caller.
        AppButton(
            text = stringResource(
                if (isSettings) R.string.push_in_app_permission_open_settings
                else R.string.push_in_app_permission_allow
            ),
            onClick = onPrimaryClick,
        )
        // The link is drawn in the company colour. Padding comes before clickable, so the 16 dp
        // margin lies outside the tap target and only the text itself responds.
        Text(
            text = stringResource(R.string.push_in_app_permission_not_now),
            color = Color(CompanyController.companyColor),
            fontSize = AppTypography.bodyFontSize,
            modifier = Modifier.padding(16.dp).clickable { onDismissClick() },
        )
    }
}
