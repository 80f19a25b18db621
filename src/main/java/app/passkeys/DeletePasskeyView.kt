/*
 * Renders a full-screen warning dialog that confirms passkey deletion, with its wording chosen by
 * DeletePasskeyType.
 */
package app.passkeys

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.compose.views.FullScreenDialog
import app.compose.views.FullScreenDialogConfig
import app.ui.buttons.renderBambooButton
import com.syrero.bamboo.R
import compose.basicviews.FooterViewComposeConfig
import sdk.pendo.io.models.Quadruple
import theme2.getLocalColors

@Composable
fun DeletePasskeyView(type: DeletePasskeyType, onAccept: () -> Unit, onCancel: () -> Unit) {
    // Unpacks four string resources in this order: accept label, cancel label, title and
    // description. LAST and ALL share the turn-off warning. Only ALL replaces the delete label
    // with the turn-off label.
    val (acceptActionTextResourceId, cancelActionTextResourceId, titleResourceId, descriptionResourceId) = when(type) {
        DeletePasskeyType.SINGLE -> Quadruple(R.string.delete, R.string.cancel, R.string.DeletePasskeyPrompt, R.string.PasskeyDeleteWarning)
        DeletePasskeyType.LAST -> Quadruple(R.string.delete, R.string.cancel, R.string.DeleteLastPasskeyPrompt, R.string.PasskeyTurnOffWarning)
        DeletePasskeyType.ALL -> Quadruple(R.string.TurnOffPasskeysLabel, R.string.cancel, R.string.TurnOffPasskeysPrompt, R.string.PasskeyTurnOffWarning)
    }

    // Accept is the primary button and cancel the secondary one, stacked rather than laid out in a
    // row.
    val footer = FooterViewComposeConfig(
        primaryButton = { renderBambooButton(stringResource(acceptActionTextResourceId)) { onAccept() } },
        secondaryButton = { renderBambooButton(stringResource(cancelActionTextResourceId), isSecondary = true) { onCancel() } },
        stackButtons = true
    )

    val config = FullScreenDialogConfig(
        title = stringResource(titleResourceId),
        description = stringResource(descriptionResourceId),
        imageResId = R.drawable.ic_indicator_warning_sign,
        imageTint = getLocalColors().current.getWarning(),
        footerConfig = footer
    )

    // Closing the dialog through its own dismiss path is handled the same way as pressing cancel.
    FullScreenDialog(config) { onCancel() }
}
