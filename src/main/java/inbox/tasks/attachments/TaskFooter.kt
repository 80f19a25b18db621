package inbox.tasks.attachments

import R4.EncoreButtonDefaults
import S4.Footer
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
    Footer(
        isLoading = false,
        hint = if (showHint) stringResource(
            ApprovalStrings.footerHint
        ) else "",
        primaryButtonStyle = EncoreButtonDefaults.primaryButtonStyle().copy(
            text = stringResource(ApprovalStrings.markComplete),
            icon = ScaffoldColors.markCompleteIcon,
            isEnabled = !isComplete,
            isVisible = showMarkComplete,
            onClickAction = onMarkComplete
        ),
        secondaryButtonStyle = EncoreButtonDefaults.secondaryButtonStyle().copy(
            text = stringResource(ApprovalStrings.upload),
            icon = ScaffoldColors.uploadIcon,
            onClickAction = onUpload
        ),
        isSticky = isSticky
    )
}
