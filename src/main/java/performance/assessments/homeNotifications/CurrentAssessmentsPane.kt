/*
 * Shows the current assessments for one employee, either as their own self-assessments or as a
 * manager's team assessments grouped by review cycle. CurrentAssessmentsPane gets a view model and
 * starts loading when employeeId or isSelfAssessment changes. It then collects two state flows and
 * passes the data to CurrentAssessmentsView. The view builds a lazy list in which each row takes
 * its button from getStatusButton. A tap sends the row's ids back up, and the pane routes by
 * status to the form, the completed view, or nowhere.
 */
package performance.assessments.homeNotifications

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import app.base.viewmodel.ScaffoldViewModel
import app.base.viewmodel.ViewState
import app.components.actionrow.ActionRowConfig2 as ActionRowConfig
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.LeftActionRowConfig
import app.components.actionrow.EncoreActionRow
import app.di4.EncoreView
import app.encore.theme.AvatarSize
import app.encore.theme.EncoreTheme
import app.resources.R
import app.topappbar.EncoreTopAppBarState
import encore.buttons.ButtonStyle
import com.syrero.android.models.Person
import com.syrero.android.models.performance.assessments.AssessmentStatus
import com.syrero.android.stores.EmployeeStore

@Composable
fun CurrentAssessmentsPane(
    employeeId: String,
    isSelfAssessment: Boolean,
    scaffoldViewModel: ScaffoldViewModel,
    onNavBack: () -> Unit,
    onNavToAssessmentForm: (employeeId: String, reviewPeriodId: String, isSelfAssessment: Boolean, firstName: String?) -> Unit,
    onNavToCompletedAssessment: (employeeId: String, reviewPeriodId: String, isSelfAssessment: Boolean) -> Unit,
) {
    // Koin resolves this view model against the current ViewModelStoreOwner, so the same instance
    // is returned across recompositions.
    val viewModel: CurrentAssessmentsViewModel = koinViewModel()
    // Self-assessment rows report this id rather than the employee data carried by each
    // assessment.
    val currentEmployeeId = EmployeeStore.currentEmployeeId
    // Keyed on both arguments, so loading reruns only when one of them changes, not on every
    // recomposition; hideLoading is called after loadEmployee returns.
    LaunchedEffect(employeeId, isSelfAssessment) {
        viewModel.loadEmployee(employeeId, isSelfAssessment)
        scaffoldViewModel.hideLoading()
    }
    // uiState supplies the assessment list, while state below supplies the ViewState handed to
    // EncoreView; both stop collecting while the lifecycle is below STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    CurrentAssessmentsView(
        isSelfAssessment = isSelfAssessment,
        currentEmployeeId = currentEmployeeId,
        assessments = state.assessments,
        viewState = viewState,
        onNavBack = onNavBack,
        onAssessmentClicked = { reviewPeriodId, status, empId, isSelf, firstName ->
            when (status) {
                // Both unfinished statuses open the editable form, and only this route receives
                // the first name.
                AssessmentStatus.NOT_STARTED, AssessmentStatus.IN_PROGRESS -> {
                    onNavToAssessmentForm(empId, reviewPeriodId, isSelf, firstName)
                }
                AssessmentStatus.COMPLETE -> {
                    onNavToCompletedAssessment(empId, reviewPeriodId, isSelf)
                }
                // Listed so the when covers every status; skipped rows get a disabled no-op button
                // from getStatusButton, so they never call back with SKIPPED.
                AssessmentStatus.SKIPPED -> { /* Do Nothing */ }
            }
        }
    )
}

@Composable
fun CurrentAssessmentsView(
    isSelfAssessment: Boolean,
    currentEmployeeId: String,
    assessments: List<SortedAssessment>,
    viewState: ViewState,
    onNavBack: () -> Unit,
    onAssessmentClicked: (reviewPeriodId: String, status: AssessmentStatus, employeeId: String, isSelfAssessment: Boolean, firstName: String?) -> Unit,
) {
    val headerTitle = if (isSelfAssessment) stringResource(R.string.my_assessment)
    else stringResource(R.string.review_assessments)

    EncoreView(
        viewState = viewState,
        topAppBarState = EncoreTopAppBarState(
            title = headerTitle,
            leftIconResId = R.drawable.ic_arrow_back,
            onClickLeftIcon = onNavBack
        )
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(EncoreTheme.colors.background.primary),
            contentPadding = PaddingValues(bottom = EncoreTheme.spacing.medium)
        ) {
            // groupBy keeps cycles in order of first appearance and rows in input order within
            // each cycle, e.g. cycles A, B, A give A with rows one and three, then B with row two.
            val groupedAssessment = assessments.groupBy { it.reviewCycleName }
            groupedAssessment.forEach { (reviewCycleName, listOfAssessments) ->

                if (!isSelfAssessment && reviewCycleName.isNotEmpty()) {
                    // The "header_" prefix keeps this key distinct from the row keys and the
                    // "divider_" key of the same cycle; headers appear only in team mode and only
                    // for non-empty cycle names.
                    item(key = "header_$reviewCycleName") {
                        ReviewCycleHeader(reviewCycleName)
                    }
                }

                // Keys join the period id with the employee id, giving e.g. "p1_null" when
                // employeeData is missing; LazyColumn needs keys unique across the whole list, so
                // each period and employee pair must appear once.
                items(
                    count = listOfAssessments.size,
                    key = { index ->
                        val item = listOfAssessments[index]
                        "${item.reviewPeriodId}_${item.assessment.employeeData?.employeeId.toString()}"
                    }
                ) { index ->
                    val data = listOfAssessments[index]
                    // This lambda runs only for an existing row, so groupedAssessment is never empty
                    // here and last() cannot throw. The match is by equality, so a row equal to
                    // the final drawn one also counts as last.
                    val isLastRowOfList = data == groupedAssessment.values.last().last()
                    // Team rows drop the divider at the end of each cycle section, since a section
                    // divider follows; self rows use the list-wide flag instead because self mode
                    // has no sections.
                    val isLastRowOfSection = data == listOfAssessments.last()
                    // A missing status is treated as skipped, so the row shows a disabled button.
                    val status = data.assessment.status ?: AssessmentStatus.SKIPPED

                    if (isSelfAssessment) {
                        // Self rows are titled by cycle name and identify the employee by
                        // currentEmployeeId.
                        SelfAssessmentRow(
                            title = data.reviewCycleName,
                            reviewPeriodId = data.reviewPeriodId,
                            employeeId = currentEmployeeId,
                            status = status,
                            showDivider = !isLastRowOfList,
                            onAssessmentClicked = onAssessmentClicked
                        )
                    } else {
                        TeamAssessmentRow(
                            data.assessment.employeeData,
                            data.reviewPeriodId,
                            status,
                            showDivider = !isLastRowOfSection,
                            onAssessmentClicked = onAssessmentClicked
                        )
                    }
                }

                // Adds a divider between sections but none after the last group, because
                // keys.last() is the final cycle in group order.
                if (!isSelfAssessment && reviewCycleName != groupedAssessment.keys.last()) {
                    item(key = "divider_$reviewCycleName") {
                        showItemDivider()
                    }
                }
            }
        }
    }
}

@Composable
private fun ReviewCycleHeader(reviewCycleName: String) {
    Text(
        modifier = Modifier.padding(
            start = EncoreTheme.spacing.medium,
            top = EncoreTheme.spacing.medium,
            end = 0.dp,
            bottom = EncoreTheme.spacing.small
        ),
        text = reviewCycleName,
        color = EncoreTheme.colors.text.heading,
        fontWeight = FontWeight.Bold,
        style = EncoreTheme.fontSize.titleMinimum
    )
}

@Composable
private fun SelfAssessmentRow(
    title: String,
    reviewPeriodId: String,
    employeeId: String,
    status: AssessmentStatus,
    showDivider: Boolean,
    onAssessmentClicked: (reviewPeriodId: String, status: AssessmentStatus, employeeId: String, isSelfAssessment: Boolean, firstName: String?) -> Unit
) {
    // Self rows always report isSelfAssessment as true and no first name.
    val statusButton = getStatusButton(status) {
        onAssessmentClicked(reviewPeriodId, status, employeeId, true, null)
    }

    EncoreActionRow(
        modifier = Modifier.padding(start = EncoreTheme.spacing.medium),
        middle = MiddleActionRowConfig.OneStory(
            text = title
        ),
        right = statusButton,
        showDivider = showDivider
    )
}

@Composable
private fun TeamAssessmentRow(
    person: Person?,
    reviewPeriodId: String,
    status: AssessmentStatus,
    showDivider: Boolean,
    onAssessmentClicked: (reviewPeriodId: String, status: AssessmentStatus, employeeId: String, isSelfAssessment: Boolean, firstName: String?) -> Unit
) {
    // A missing person or id yields an empty employeeId, which is still passed on when the row is
    // tapped.
    val employeeId = person?.employeeId?.toString() ?: ""
    val firstName = person?.displayFirstName

    val statusButton = getStatusButton(status) {
        onAssessmentClicked(reviewPeriodId, status, employeeId, false, firstName)
    }

    // Without a person, the avatar gets a null URL and both text lines are empty strings.
    EncoreActionRow(
        modifier = Modifier.padding(start = EncoreTheme.spacing.medium),
        left = LeftActionRowConfig.Avatar(person?.photoUrl, AvatarSize.STANDARD_48),
        middle = MiddleActionRowConfig.TextContent(
            primary = person?.displayName ?: "",
            secondary = person?.jobTitle ?: ""
        ),
        right = statusButton,
        showDivider = showDivider
    )
}

/**
 * Must run in composition because stringResource reads resources. Not started and in-progress rows
 * get primary-styled action labels, complete rows get a Default-styled "submitted" button that
 * still forwards onClick, and skipped rows are disabled.
 */
@Composable
private fun getStatusButton(status: AssessmentStatus, onClick: () -> Unit): ActionRowConfig {
    return when (status) {
        AssessmentStatus.NOT_STARTED -> {
            ActionRowConfig.Button(
                title = stringResource(R.string.start_assessment),
                onClick = onClick
            )
        }
        AssessmentStatus.IN_PROGRESS -> {
            ActionRowConfig.Button(
                title = stringResource(R.string.resume_assessment),
                onClick = onClick
            )
        }
        AssessmentStatus.COMPLETE -> {
            ActionRowConfig.Button(
                title = stringResource(R.string.submitted),
                onClick = onClick,
                type = ButtonStyle.Default,
            )
        }
        // Skipped ignores the given onClick, so no callback fires for these rows.
        AssessmentStatus.SKIPPED -> {
            ActionRowConfig.Button(
                title = stringResource(R.string.assessment_skipped),
                onClick = { /* Do Nothing */ },
                type = ButtonStyle.Secondary,
                isDisabled = true,
            )
        }
    }
}
