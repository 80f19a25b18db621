/*
 * Holds composable lambdas as single instances on an object: a list-item separator, and two
 * preview screens that pass fixed sample rows into CurrentAssessmentsView. Both previews build
 * SortedAssessment rows by hand and skip the view model's flattening and sorting, so rows appear
 * in the order written. Both pass ViewState.Empty and no-op navigation and click handlers, so they
 * show the list itself and not the loading or error states. The first preview runs in
 * self-assessment mode with rows that have no employee data, one each for in-progress, not-started
 * and complete. The second runs in manager mode, with a Person on each row.
 */
package performance.assessments.homeNotifications

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.base.viewmodel.ViewState
import app.encore.theme.EncoreTheme
import components.divider.DividerStyle
import components.divider.EncoreHorizontalDivider
import com.syrero.android.models.Person
import com.syrero.android.models.performance.assessments.AssessmentStatus
import com.syrero.android.models.performance.assessments.CurrentAssessment

/**
 * Each lambda is stored in a val on an object, so it is created once and the same instance is
 * returned on every access instead of a new lambda at each call site.
 */
internal object CurrentAssessmentsPaneSingletons {
    // List item: spacing followed by a card divider
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(EncoreTheme.spacing.medium))
        EncoreHorizontalDivider(style = DividerStyle.Card)
    }

    // Preview content singletons
    val previewAssessmentsContent: @Composable () -> Unit = {
        val assessments = listOf(
            SortedAssessment(
                reviewCycleName = "Q4 2025 Review",
                reviewPeriodId = "1",
                assessment = CurrentAssessment(status = AssessmentStatus.IN_PROGRESS, employeeData = null),
            ),
            SortedAssessment(
                reviewCycleName = "Q3 2025 Review",
                reviewPeriodId = "2",
                assessment = CurrentAssessment(status = AssessmentStatus.NOT_STARTED, employeeData = null),
            ),
            SortedAssessment(
                reviewCycleName = "Q2 2025 Review",
                reviewPeriodId = "3",
                assessment = CurrentAssessment(status = AssessmentStatus.COMPLETE, employeeData = null),
            ),
        )
        CurrentAssessmentsView(
            isSelfAssessment = true,
            currentEmployeeId = "123",
            assessments = assessments,
            viewState = ViewState.Empty,
            onNavBack = {},
            onAssessmentClicked = { _, _, _, _, _ -> },
        )
    }

    /**
     * Manager-mode preview: isSelfAssessment is false and each row carries a Person, so the view
     * has per-employee data to show. The two rows share one cycle name but differ in period id and
     * status.
     */
    val previewPersonAssessmentsContent: @Composable () -> Unit = {
        val person1 = Person(
            employeeId = 123,
            jobTitle = "Software Engineer",
            displayFirstName = "John",
            lastName = null,
        )
        val person2 = Person(
            employeeId = 123,
            jobTitle = "Product Manager",
            displayFirstName = "Jane",
            lastName = null,
        )
        val assessments = listOf(
            SortedAssessment(
                reviewCycleName = "Q4 2025 Review",
                reviewPeriodId = "1",
                assessment = CurrentAssessment(
                    status = AssessmentStatus.IN_PROGRESS,
                    employeeData = person1,
                ),
            ),
            SortedAssessment(
                reviewCycleName = "Q4 2025 Review",
                reviewPeriodId = "2",
                assessment = CurrentAssessment(
                    status = AssessmentStatus.NOT_STARTED,
                    employeeData = person2,
                ),
            ),
        )
        CurrentAssessmentsView(
            isSelfAssessment = false,
            currentEmployeeId = "123",
            assessments = assessments,
            viewState = ViewState.Empty,
            onNavBack = {},
            onAssessmentClicked = { _, _, _, _, _ -> },
        )
    }
}
