package app.state

import assessments.ui.components.AssessorRole
import com.syrero.android.models.performance.assessments.AssessmentBlankState
import com.syrero.android.models.performance.assessments.AssessmentOverview
import java.util.Calendar

/**
 * The state of an employee's assessments screen for one review period: the loaded overview, the
 * side on view, what each side shows, and the publish date and dialogs of the manager's actions.
 */
data class ActionConfig(
    val employeeId: String? = null,
    val reviewPeriodId: String? = null,
    val overview: AssessmentOverview? = null,
    val view: AssessorRole = AssessorRole.Self,
    val selfState: AssessmentViewState = AssessmentViewState.Blank(AssessmentBlankState.UNKNOWN, null),
    val managerState: AssessmentViewState = AssessmentViewState.Blank(AssessmentBlankState.UNKNOWN, null),
    val canPublish: Boolean = false,
    /** The date chosen in the picker, sent only by savePublishDate. */
    val pendingDate: Calendar? = null,
    val publishDate: Calendar? = null,
    val showSkipDialog: Boolean = false,
    val showSubmitDialog: Boolean = false,
)
