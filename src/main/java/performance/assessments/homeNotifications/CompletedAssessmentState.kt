package performance.assessments.homeNotifications

import com.syrero.android.models.performance.assessments.AssessmentFormDataOverview
import java.util.Calendar

/**
 * State for viewing completed assessments (self or employee).
 */
internal data class CompletedAssessmentState(
    val formData: List<AssessmentFormDataOverview>? = null,
    val submittedDate: Calendar? = null,
    val byDisplayName: String? = null,
    val daysUntilPublished: Int? = null,
    val employeeFirstName: String? = null,
)
