/*
 * Asks the user to confirm submitting an assessment in a full-screen dialog, with one variant for
 * managers and one for employees. The public entry picks the variant from isManager and passes the
 * callbacks down. In both variants the secondary button and back navigation call onDismiss. The
 * employee variant confirms with null, while the manager variant confirms with the calendar the
 * caller passed in. The date is not held here: the caller owns dateText and calendar and must
 * update them from onDateSelected, or a picked date never reaches confirm.
 */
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
    // dateText, calendar and onDateSelected are used only on the manager path; the employee path
    // drops them.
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
    // The content slot is empty, so this dialog shows only its icon, texts and two buttons.
    EncoreFullScreenDialog(
        iconResId = Drawables.assessment_submit_employee,
        showAppBar = true,
        title = stringResource(Strings.assessment_submit_title),
        appBarTitle = stringResource(Strings.assessment_submit_when_submitted),
        description = stringResource(Strings.assessment_submit_completed),
        primaryButtonText = stringResource(Strings.assessment_submit_confirm),
        secondaryButtonText = stringResource(Strings.assessment_submit_cancel),
        isPrimaryEnabled = true,
        onSecondaryClick = onDismiss,
        onPrimaryClick = { onConfirmSubmit(null) },
        onBackClick = onDismiss,
    ) { }
}

@Composable
private fun SubmitAssessmentDialogManager(
    employeeName: String?,
    dateText: String,
    calendar: Calendar?,
    onDateSelected: (Calendar) -> Unit,
    onConfirmSubmit: (Calendar?) -> Unit,
    onDismiss: () -> Unit,
) {
    // A non-null name is formatted into the assessment_for_name string; a null name falls back to
    // the assessment_this string.
    val title = employeeName?.let {
        stringResource(Strings.assessment_for_name, it)
    } ?: stringResource(Strings.assessment_this)
    // Confirm sends the calendar value from the latest recomposition, which stays null if no date
    // was picked, so the date remains optional.
    EncoreFullScreenDialog(
        iconResId = Drawables.assessment_submit_manager,
        showAppBar = true,
        title = stringResource(Strings.assessment_submit_title),
        appBarTitle = stringResource(Strings.assessment_submit_when_submitted),
        description = title,
        primaryButtonText = stringResource(Strings.assessment_submit_confirm),
        secondaryButtonText = stringResource(Strings.assessment_submit_cancel),
        isPrimaryEnabled = true,
        onSecondaryClick = onDismiss,
        onPrimaryClick = { onConfirmSubmit(calendar) },
        onBackClick = onDismiss,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.small),
            horizontalAlignment = Alignment.Start,
        ) {
            // The field shows dateText as given; a picked date only appears once the caller
            // updates dateText and calendar.
            EncoreDateFieldWithPicker(
                value = dateText,
                calendar = calendar,
                onDateSelected = { cal -> onDateSelected(cal) },
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
