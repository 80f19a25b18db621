package assessment.form.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme
import assessment.resources.Drawables
import assessment.resources.Strings
import encore.components.EncoreFullScreenDialog
import encore.textinput.date.EncoreDateFieldWithPicker
import java.util.Calendar

/**
 * Dialog for confirming assessment submission.
 * Shows an info message and a confirm button.
 * Manager additionally sees an optional date picker.
 */
@Composable
fun SubmitAssessmentDialog(
    employeeName: String?,
    isManager: Boolean,
    dateText: String = "",
    calendar: Calendar? = null,
    onDateSelected: (Calendar) -> Unit = {},
    onConfirmSubmit: (Calendar?) -> Unit,
    onDismiss: () -> Unit,
) {
    // Only managers get the date picker. The employee path always confirms with a null calendar.
    if (isManager) {
        SubmitAssessmentDialogManager(
            employeeName = employeeName,
            dateText = dateText,
            calendar = calendar,
            onDateSelected = onDateSelected,
            onConfirmSubmit = onConfirmSubmit,
            onDismiss = onDismiss,
        )
    } else {
        SubmitAssessmentDialogEmployee(
            onConfirmSubmit = onConfirmSubmit,
            onDismiss = onDismiss,
        )
    }
}

@Composable
private fun SubmitAssessmentDialogEmployee(
    onConfirmSubmit: (Calendar?) -> Unit,
    onDismiss: () -> Unit,
) {
    // Confirming passes null because employees choose no date.
    EncoreFullScreenDialog(
        icon = Drawables.assessment_submit_employee,
        backgroundColor = EncoreTheme.colors.surface.primary,
        hasNavigation = true,
        title = stringResource(Strings.assessment_submit_title),
        entityName = stringResource(Strings.assessment_submit_when_submitted),
        message = stringResource(Strings.assessment_submit_completed),
        positiveButton = stringResource(Strings.assessment_submit_confirm),
        negativeButton = stringResource(Strings.assessment_submit_cancel),
        isLoading = false,
        onDismissRequest = onDismiss,
        onPositiveClick = { onConfirmSubmit(null) },
        onNavigationClick = onDismiss,
    ) { }
}

/**
 * Manager variant. The picked date is held by the caller and passed back in through dateText and
 * calendar.
 */
@Composable
private fun SubmitAssessmentDialogManager(
    employeeName: String?,
    dateText: String,
    calendar: Calendar?,
    onDateSelected: (Calendar) -> Unit,
    onConfirmSubmit: (Calendar?) -> Unit,
    onDismiss: () -> Unit,
) {
    // Falls back to the generic Strings.assessment_this message when employeeName is null.
    val title = employeeName?.let {
        stringResource(Strings.assessment_for_name, it)
    } ?: stringResource(Strings.assessment_this)
    // Confirm forwards whatever calendar the caller last supplied. It is null if no date was
    // picked, since the date is optional.
    EncoreFullScreenDialog(
        icon = Drawables.assessment_submit_manager,
        backgroundColor = EncoreTheme.colors.surface.primary,
        hasNavigation = true,
        title = stringResource(Strings.assessment_submit_title),
        entityName = stringResource(Strings.assessment_submit_when_submitted),
        message = title,
        positiveButton = stringResource(Strings.assessment_submit_confirm),
        negativeButton = stringResource(Strings.assessment_submit_cancel),
        isLoading = false,
        onDismissRequest = onDismiss,
        onPositiveClick = { onConfirmSubmit(calendar) },
        onNavigationClick = onDismiss,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.small),
            horizontalAlignment = Alignment.Start,
        ) {
            // The field is controlled. A picked date reaches the screen only after the caller
            // updates dateText and calendar through onDateSelected.
            EncoreDateFieldWithPicker(
                value = dateText,
                calendar = calendar,
                onValueChanged = { cal -> onDateSelected(cal) },
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
