/*
 * Renders a scrollable list of pending feedback requests, one row each, and runs the flow for
 * confirming a cancel. Every row reads the same PendingAlertListConfig. A row's cancel button
 * stores the tapped request in that config, fills its alert dialog and snackbar text, then sets
 * showCancelDialog so that whoever observes it can open the dialog. The dialog's Yes button passes
 * the request id to primaryAlertOnClick, and its No button clears showCancelDialog.
 */
package feedback.alerts

import com.syrero.bamboo.R
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.util.DateUtils
import messages.MessageType
import app.compose.images.ImageDimension
import app.compose.views.BambooSnackbar
import app.ui.buttons.renderBambooButton
import com.syrero.android.models.performance.feedback.PendingFeedbackRequest
import com.syrero.bamboodata.stores.CompanyStore
import compose.basicviews.FooterViewComposeConfig
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import rows.compose.ListItem
import theme2.Dimens
import theme2.LocalColors
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.RightConfig

@Composable
fun PendingRequestsList(pendingAlertListConfig: PendingAlertListConfig) {
    val scrollState = rememberScrollState()
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
                modifier = Modifier.verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top
        ) {
            // A null list renders an empty column, and rows follow list order.
            pendingAlertListConfig.pendingRequests?.forEach { PendingRow(pendingAlertListConfig, it) }
        }
        // The snackbar is drawn after the column inside the Box, so it overlays the rows. It is
        // left out when no host state is given, and it is always styled as a success message.
        pendingAlertListConfig.snackbarHostState?.let { BambooSnackbar(it, MessageType.Success) }
    }
}

@Composable
fun PendingRow(
        pendingAlertListConfig: PendingAlertListConfig,
        pendingRequest: PendingFeedbackRequest
) {
    val context = LocalContext.current
    val employee = pendingRequest.responder

    val leftConfig = LeftConfig.AvatarCompose(employee?.photoUrl, imageType = ImageDimension.AVATAR)

    // A missing date becomes an empty string, so the secondary label still formats, just with an
    // empty date.
    val dateRequested = pendingRequest.requestedDate?.let { DateUtils.formatDayMonth(it) } ?: ""
    val rowSecondary = stringResource(R.string.pending_request_employee_secondary_label_payload, dateRequested)
    val rowText = MiddleConfig.StandardCompose(
            employee?.displayName ?: "",
            employee?.jobTitle,
            rowSecondary
    )

    // Cancelable views offer cancelling where the request allows it; other views offer sending the request.
    val rightConfig = when {
        // canCancel is nullable, and null counts as not cancelable. In a cancelable view such a
        // row falls to the else branch and gets no button.
        pendingRequest.canCancel == true && pendingAlertListConfig.isCancelableView -> {
            val buttonLabel = stringResource(R.string.generic_cancel)
            val buttonTextColor = LocalColors.current.cancelTextColor().toArgb()
            RightConfig.ComposeButtonConfig(buttonLabel, buttonTextColor, isInverted = true) {
                cancelPendingRequest(pendingAlertListConfig, pendingRequest, context)
            }
        }
        // In a non-cancelable view every row gets the send button, whatever canCancel says.
        !pendingAlertListConfig.isCancelableView -> {
            val buttonLabel = stringResource(R.string.send_request)
            val buttonTextColor = CompanyStore.getCompanyColor()
            RightConfig.ComposeButtonConfig(buttonLabel, buttonTextColor, isInverted = true) {
                onRowButtonClick(pendingAlertListConfig, pendingRequest)
            }
        }
        else -> null
    }

    ListItem(Modifier.padding(top = Dimens.rowSpacing),
             leftConfig = leftConfig, middleConfig = rowText, rightConfig = rightConfig)
}

private fun cancelPendingRequest(
        config: PendingAlertListConfig,
        request: PendingFeedbackRequest,
        context: Context
) {
    // This must come before setupAlertConfig, which reads pendingRequest and returns without
    // filling the dialog when it is null.
    config.pendingRequest = request
    setupAlertConfig(context, config)
    // Opening the dialog is left to whoever observes this state. If the state is null, nothing
    // opens.
    config.showCancelDialog?.value = true
}

private fun onRowButtonClick(config: PendingAlertListConfig, request: PendingFeedbackRequest) {
    config.rowButtonOnClick(request)
}

private fun setupAlertConfig(
        context: Context,
        s: PendingAlertListConfig
) {
    // With no selected request, the alert config and snackbar text keep their previous values.
    val request = s.pendingRequest ?: return
    val employee = request.responder
    // With no responder, the name is empty, so the texts read without a name.
    val name = employee?.displayFirstName ?: ""
    s.snackbarCancelMessage?.value = context.getString(R.string.feedback_cancel_request_message, name)

    // Yes forwards the request id to primaryAlertOnClick only when the id is non-null. No just
    // hides the dialog.
    val footerConfig = FooterViewComposeConfig(
            primaryButton = {
                renderBambooButton(stringResource(R.string.yes)) { request.id?.let { s.primaryAlertOnClick(it) } }
            },
            secondaryButton = {
                renderBambooButton(stringResource(R.string.no), isSecondary = true) { s.showCancelDialog?.value = false }
            },
            stackButtons = true
    )
    // This mutates the shared alertConfig in place, so it always describes the last request whose
    // cancel button was tapped.
    s.alertConfig.apply {
        title = context.getString(R.string.feedback_cancel_request_title)
        description = context.getString(R.string.feedback_cancel_request_description, name)
        imageResId = R.drawable.pennant
        this.footerConfig = footerConfig
    }
}
