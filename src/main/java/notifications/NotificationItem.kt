/*
 * Holds one notification's data: an id, its NotificationType and optional fields that only some
 * types fill in. Every field except id and type has a default, so each item sets just what its
 * type uses.
 */
package notifications

import com.syrero.android.models.home.CelebrationsSummaryData
import java.util.Calendar
import java.util.Date

data class NotificationItem(
    val id: String,
    val type: NotificationType,
    val celebrationsSummaryData: CelebrationsSummaryData? = null,
    val surveyToken: String? = null,
    val surveyId: String? = null,
    val surveyQuestionNumber: String? = null,
    val selfAssessmentEndDateTime: Calendar? = null,
    val teamAssessmentEndDateTime: Calendar? = null,
    val showSelfAssessment: Boolean = false,
    val showTeamAssessment: Boolean = false,
    val wcEmployeeName: String? = null,
    val beInProgress: Boolean? = null,
    val beDeadline: Date? = null,
    val beEnrollmentWindowId: String? = null,
    val surveyCompanyDisplayName: String? = null
)
