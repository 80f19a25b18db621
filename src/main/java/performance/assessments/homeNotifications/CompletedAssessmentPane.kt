/*
 * Shows a read-only screen for one completed assessment: either the user's own self assessment or
 * one written about an employee. The pane gets its view model from Koin and asks it to load
 * whenever the employee, review period or self-assessment flag changes. It collects two flows, the
 * assessment content and the screen's view state. It then passes plain values to the stateless
 * view, which chooses a title, puts a back button in the app bar and shows a scrollable column
 * with the submission details above the answered questions.
 */
package performance.assessments.homeNotifications

import androidx.compose.foundation.background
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
import assessments.ui.components.AssessmentCompletedQuestions
import assessments.ui.components.CompletedInfoRow
import com.syrero.android.models.performance.assessments.AssessmentFormDataOverview
import app.base.viewmodel.ScaffoldViewModel
import app.base.viewmodel.ViewState
import app.encore.theme.EncoreTheme
import app.di4.EncoreView
import app.topappbar.EncoreTopAppBar
import app.topappbar.EncoreTopAppBarState
import org.koin.androidx.compose.koinViewModel
import performance.R
import java.util.Calendar

/**
 * Pane for viewing a completed self assessment or employee assessment.
 *
 * @param employeeId The employee ID
 * @param reviewPeriodId The review period ID
 * @param isSelfAssessment If true, shows completed self assessment. Otherwise, shows completed employee assessment
 *
 */
@Composable
fun CompletedAssessmentPane(
    employeeId: String,
    reviewPeriodId: String,
    isSelfAssessment: Boolean,
    scaffoldViewModel: ScaffoldViewModel,
    onNavBack: () -> Unit,
) {
    val viewModel = koinViewModel<CompletedAssessmentViewModel>()

    // The effect is keyed on all three inputs, so the load runs on first composition and again
    // only when one of them changes, not on every recomposition. loadAssessment launches its work
    // in the view model's own scope, so leaving composition does not cancel a fetch that has
    // already started.
    LaunchedEffect(employeeId, reviewPeriodId, isSelfAssessment) {
        viewModel.loadAssessment(employeeId, reviewPeriodId, isSelfAssessment)
    }

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // This is separate from uiState: it is the base view model's state and goes to EncoreView,
    // while the content fields come from uiState.
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    CompletedAssessmentView(
        isSelfAssessment = isSelfAssessment,
        formData = uiState.formData,
        submittedDate = uiState.submittedDate,
        byDisplayName = uiState.byDisplayName,
        daysUntilPublished = uiState.daysUntilPublished,
        employeeFirstName = uiState.employeeFirstName,
        viewState = viewState,
        onNavBack = onNavBack,
    )
}

@Composable
fun CompletedAssessmentView(
    isSelfAssessment: Boolean,
    formData: List<AssessmentFormDataOverview>?,
    submittedDate: Calendar?,
    byDisplayName: String?,
    daysUntilPublished: Int?,
    employeeFirstName: String?,
    viewState: ViewState,
    onNavBack: () -> Unit,
) {
    // A self assessment always gets the fixed title. An employee assessment needs the first name,
    // so its title stays null until loading finds a person, and it remains null if the overview
    // has no persons.
    val title = if (isSelfAssessment) {
        stringResource(R.string.completed_self_assessment_title)
    } else {
        employeeFirstName?.let { stringResource(R.string.completed_assessment_title_for_name, it) }
    }

    EncoreView(
        viewState = viewState,
        appBar = {
            EncoreTopAppBar(
                EncoreTopAppBarState(
                    title = title,
                    leftIconResId = R.drawable.ic_back,
                    onClickLeftIcon = onNavBack,
                ),
            )
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(EncoreTheme.colors.background.primary)
                .verticalScroll(rememberScrollState()),
        ) {
            // The row is always read-only here: there is no score, editing is disabled and the
            // click handler is empty. The date and author are null until the data loads.
            CompletedInfoRow(
                modifier = Modifier.padding(horizontal = EncoreTheme.spacing.medium),
                editDate = submittedDate,
                completedBy = byDisplayName,
                totalScore = null,
                canEdit = false,
                onEditDateClicked = {},
            )

            // formData is null before loading, and a missing first name is passed as an empty
            // string.
            AssessmentCompletedQuestions(
                list = formData,
                isSelfAssessment,
                isSelfAssessment,
                employeeFirstName.orEmpty(),
            )
        }
    }
}
