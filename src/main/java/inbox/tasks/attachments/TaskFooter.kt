/*
 * Builds the task footer, with a mark-complete primary button and an upload secondary button that
 * is always shown, and passes the caller's callbacks straight through.
 */
package inbox.tasks.attachments

import encore.buttons.EncoreButtonDefaults
import encore.components.Footer
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.inbox2.ApprovalStrings
import app.inbox2.ScaffoldColors

@Composable
fun TaskFooter(
    isComplete: Boolean,
    onMarkComplete: () -> Unit,
    showMarkComplete: Boolean,
    isSticky: Boolean = false,
    showHint: Boolean = false,
    onUpload: () -> Unit
) {
    // The hint text stays empty unless showHint is set. Mark complete is disabled once isComplete
    // is true and hidden when showMarkComplete is false, and isSticky stacks the two buttons.
    Footer(
        text = if (showHint) stringResource(
            ApprovalStrings.footerHint
        ) else "",
        primaryButton = EncoreButtonDefaults.primaryButtonStyle().copy(
            labelText = stringResource(ApprovalStrings.markComplete),
            icon = ScaffoldColors.markCompleteIcon,
            enabled = !isComplete,
            hidden = !showMarkComplete,
            onClick = onMarkComplete
        ),
        secondaryButton = EncoreButtonDefaults.secondaryButtonStyle().copy(
            labelText = stringResource(ApprovalStrings.upload),
            icon = ScaffoldColors.uploadIcon,
            onClick = onUpload
        ),
        showSecondaryButton = true,
        stacked = isSticky
    )
}
