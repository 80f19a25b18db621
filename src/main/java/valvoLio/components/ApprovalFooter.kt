/*
 * Renders a side-by-side footer with an approve primary button and a deny secondary button, each
 * built by copying the library's default button style.
 */
package valvoLio.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import encore.buttons.EncoreButtonDefaults
import encore.components.Footer
import app.inbox2.ApprovalStrings
import app.inbox2.ScaffoldColors

/**
 * The single enabled flag gates both buttons together, so one cannot be active while the other is
 * disabled; each click lambda reaches only its own button.
 */
@Composable
fun ApprovalFooter(
    enabled: Boolean,
    onApproveClick: () -> Unit,
    onDenyClick: () -> Unit,
) {
    Footer(
        stacked = false,
        primaryButton = EncoreButtonDefaults.primaryButtonStyle().copy(
            labelText = stringResource(ApprovalStrings.approve),
            icon = ScaffoldColors.approve,
            enabled = enabled,
            onClick = onApproveClick,
        ),
        secondaryButton = EncoreButtonDefaults.secondaryButtonStyle().copy(
            labelText = stringResource(ApprovalStrings.deny),
            icon = ScaffoldColors.deny,
            enabled = enabled,
            onClick = onDenyClick,
        ),
        showSecondaryButton = true,
    )
}
