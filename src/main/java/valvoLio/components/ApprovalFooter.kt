package valvoLio.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import encore.buttons.EncoreButtonDefaults
import encore.buttons.FooterButtonState
import encore.components.Footer
import app.inbox2.ApprovalStrings
import app.inbox2.ScaffoldColors

/**
 * Both buttons read the same enabled flag, so approve and deny are always enabled or disabled
 * together. Approve sits on the left and is marked primary; deny is not.
 */
@Composable
fun ApprovalFooter(
    enabled: Boolean,
    onApproveClick: () -> Unit,
    onDenyClick: () -> Unit,
) {
    Footer(
        showDivider = false,
        leftButton = FooterButtonState(
            style = EncoreButtonDefaults.primaryButtonStyle(),
            text = stringResource(ApprovalStrings.approve),
            isPrimary = true,
            leadingIconRes = ScaffoldColors.approve,
            isEnabled = enabled,
            onClick = onApproveClick,
        ),
        rightButton = FooterButtonState(
            style = EncoreButtonDefaults.secondaryButtonStyle(),
            text = stringResource(ApprovalStrings.deny),
            leadingIconRes = ScaffoldColors.deny,
            isEnabled = enabled,
            onClick = onDenyClick,
        ),
        isCompact = true,
    )
}
