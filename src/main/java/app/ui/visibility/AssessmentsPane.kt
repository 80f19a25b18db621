/*
 * Shows one employee's assessments for a review period and routes each action to a navigation
 * callback. The view model lives in the back stack entry's scope. It is reloaded when the pane
 * first appears and refreshed when another screen leaves a result in this entry's saved state. The
 * body is a scrolling column: the period row, the assessment content and, when the overview has
 * one, the follow-up note row. A confirmation dialog guards skipping an assessment.
 */
package app.ui.visibility

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import app.base.viewmodel.ScaffoldViewModel
import app.calendar2.CalendarUtils
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.EncoreActionRow
import app.components.actionrow.MiddleActionRowConfig
import app.di3.AssessmentsViewModel
import app.di4.EncoreView
import app.encore.theme.EncoreTheme
import app.topappbar.EncoreTopAppBarState
import assessments.ui.components.AssessmentContentViews
import com.syrero.bamboo.R
import encore.components.EncoreAlertDialog
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * An employee's assessments for one review period, loaded by AssessmentsViewModel into the back
 * stack entry's scope: the period (which opens the review-period picker), the self and manager
 * assessments (AssessmentContentViews: start or resume opens the form, a file opens the viewer,
 * skip asks first) and the period's follow-up note (which opens the note editor). The picker, the
 * note editor and a submitted form hand their results back through this entry's saved state.
 */
@Composable
fun assessmentsPane(
    employeeId: String,
    employeeName: String?,
    reviewPeriod: String?,
    scaffoldViewModel: ScaffoldViewModel,
    onBack: () -> Unit,
    backStackEntry: NavBackStackEntry,
    onNavToPicker: (employeeId: String, currentReviewPeriodId: String?) -> Unit = { _, _ -> },
    onNavToNoteEditor: (employeeId: String, reviewPeriodId: String, reviewPeriodNote: String?, canEdit: Boolean) -> Unit = { _, _, _, _ -> },
    onNavToAssessmentForm: (employeeId: String, reviewPeriodId: String, isForSelf: Boolean, employeeFirstName: String?) -> Unit = { _, _, _, _ -> },
    onOpenFile: (employeeId: String, reviewPeriodId: String, fileId: Int, fileName: String, fileExt: String, allowDelete: Boolean) -> Unit = { _, _, _, _, _, _ -> },
) {
    // Scoping to backStackEntry keeps the view model for as long as this destination stays on the
    // back stack. A null reviewPeriod reaches it as an empty string.
    val viewModel: AssessmentsViewModel = koinViewModel(
        viewModelStoreOwner = backStackEntry,
        parameters = { parametersOf(employeeId, reviewPeriod ?: "") },
    )
    // uiState holds the assessment data and the dialog flag; state is what EncoreView takes as its
    // viewState.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    val savedState = backStackEntry.savedStateHandle
    // These three keys are written by the picker, the note editor and the form. Because they are
    // read as flows, a value written while this pane was away reaches the effects below on return.
    val pickedPeriod by savedState.getStateFlow<String?>("selectedReviewPeriodId", null).collectAsStateWithLifecycle()
    val savedNote by savedState.getStateFlow<String?>("updatedReviewPeriodNote", null).collectAsStateWithLifecycle()
    val submitted by savedState.getStateFlow("refreshAssessmentsOnReturn", false).collectAsStateWithLifecycle()

    // Keyed on Unit, so this runs once when the pane enters composition and not on every
    // recomposition: it hides the scaffold's loading indicator, then asks the view model to load
    // again.
    LaunchedEffect(Unit) {
        scaffoldViewModel.hideLoading()
        viewModel.retry()
    }
    // Each result is cleared once read, so coming back to this entry later doesn't apply it again.
    LaunchedEffect(pickedPeriod) {
        // A null value does nothing, and null is also the value after clearing, so the rerun
        // caused by the clear is a no-op.
        pickedPeriod?.let {
            savedState["selectedReviewPeriodId"] = null
            viewModel.setReviewPeriod(it)
        }
    }
    // Either a saved note or a submitted form triggers one refresh. Resetting both keys together
    // makes the rerun from that reset fall into the false branch.
    LaunchedEffect(savedNote, submitted) {
        if (savedNote != null || submitted) {
            savedState["updatedReviewPeriodNote"] = null
            savedState["refreshAssessmentsOnReturn"] = false
            viewModel.refresh()
        }
    }

    // The view model's period comes first, then the one the pane opened with, then an empty id.
    // After a new period is picked, the form, file and note navigations use that picked period.
    val periodId = state.reviewPeriodId ?: reviewPeriod ?: ""
    val meta = state.overview?.meta
    val note = state.overview?.assessmentNote
    // true opens the self-assessment form and false the manager's; employeeName is passed on as
    // the first-name argument.
    val openForm: (Boolean) -> Unit = { isForSelf -> onNavToAssessmentForm(employeeId, periodId, isForSelf, employeeName) }

    EncoreView(
        viewState = viewState,
        topAppBarState = EncoreTopAppBarState(
            title = employeeName?.let { stringResource(R.string.assessments_title_for, it) }
                ?: stringResource(R.string.assessments_title),
            leftIconResId = R.drawable.ic_back,
            onClickLeftIcon = onBack,
        ),
    ) {
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            // A missing start or end date becomes an empty string, so the range format is still
            // filled, with that side left blank.
            val start = meta?.reviewPeriodStartDate?.let { CalendarUtils.formatMonthDay(it) }.orEmpty()
            val end = meta?.reviewPeriodEndDate?.let { CalendarUtils.formatMonthDay(it) }.orEmpty()
            // The period row passes state.reviewPeriodId, which can be null, rather than periodId.
            // So the picker gets no current period until the view model has one.
            EncoreActionRow(
                modifier = Modifier.padding(horizontal = EncoreTheme.spacing.medium),
                middle = MiddleActionRowConfig.TextContent(
                    primary = meta?.reviewCycleConfigurationName.orEmpty(),
                    secondary = stringResource(R.string.period_date_range_format, start, end),
                ),
                right = ActionRowConfig2.Icon(),
                onClick = { onNavToPicker(employeeId, state.reviewPeriodId) },
            )
            // A missing meta counts as editable, since only an isManager of true turns editing
            // off. Skip only opens the confirmation dialog; the skip itself waits for that dialog.
            AssessmentContentViews(
                modifier = Modifier.padding(horizontal = EncoreTheme.spacing.medium),
                state = state,
                onSelectedChange = viewModel::setSelectedView,
                // The assessed employee, not their manager: fills in the self side and sees only
                // the manager's questions shown to them.
                isEditable = meta?.isManager != true,
                employeeName = employeeName,
                onStartAssessment = { openForm(true) },
                onSkipAssessment = viewModel::showSubmitDialog,
                onAssessmentAction = { openForm(false) },
                onQuestionSelected = { fileId, fileName, fileExt, allowDelete ->
                    onOpenFile(employeeId, periodId, fileId, fileName, fileExt, allowDelete)
                },
            )
            // The row appears only when the overview carries a note object. A null or blank note
            // text shows the empty placeholder, and a canEdit that is null counts as false.
            if (note != null) {
                EncoreActionRow(
                    modifier = Modifier.padding(horizontal = EncoreTheme.spacing.medium),
                    middle = MiddleActionRowConfig.TextContent(
                        primary = stringResource(R.string.nav_title_follow_up_note),
                        secondary = note.note?.takeIf { it.isNotBlank() } ?: stringResource(R.string.assessments_note_empty),
                    ),
                    right = ActionRowConfig2.Icon(),
                    onClick = { onNavToNoteEditor(employeeId, periodId, note.note, note.canEdit == true) },
                )
            }
        }
    }

    // Shown while state.showSubmitDialog is set: confirming calls onConfirmSkipAssessment, and
    // dismissing calls dismissDialog.
    EncoreAlertDialog(
        showDialog = state.showSubmitDialog,
        titleRes = R.string.assessment_overview_skip_button_text,
        messageRes = R.string.assessments_one_on_one_x_skip_body,
        confirmTextRes = R.string.assessments_skip,
        onDismissRequest = viewModel::dismissDialog,
        onConfirmRequest = viewModel::onConfirmSkipAssessment,
    )
}
