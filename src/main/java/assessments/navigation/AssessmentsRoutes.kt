/*
 * Defines a closed set of destinations for the assessments screens, each a data class whose
 * properties carry that destination's arguments. Because the parent is sealed and every subclass
 * is @Serializable, a `when` over AssessmentsRoutes can be exhaustive, and kotlinx.serialization
 * can encode and decode each route.
 */
package assessments.navigation

import kotlinx.serialization.Serializable

@Serializable
sealed class AssessmentsRoutes {

    @Serializable
    data class AssessmentsBase(
        val employeeId: String,
        val initialReviewPeriod: String?,
        val employeeName: String?,
    ) : AssessmentsRoutes()

    @Serializable
    data class CurrentAssessments(
        val employeeId: String,
        val isSelfAssessment: Boolean,
    ) : AssessmentsRoutes()

    @Serializable
    data class CompletedAssessment(
        val employeeId: String,
        val reviewPeriodId: String,
        val isSelfAssessment: Boolean,
    ) : AssessmentsRoutes()

    @Serializable
    data class ReviewPeriodPicker(
        val employeeId: String,
        val currentReviewPeriodId: String?,
    ) : AssessmentsRoutes()

    /**
     * startInEdit has a default of false, so it can be left out when building this route, and
     * decoding also accepts data that lacks it.
     */
    @Serializable
    data class NoteEditor(
        val employeeId: String,
        val reviewPeriodId: String,
        val reviewPeriodNote: String?,
        val canEdit: Boolean,
        val startInEdit: Boolean = false,
    ) : AssessmentsRoutes()

    @Serializable
    data class AssessmentFileViewer(
        val employeeId: String,
        val reviewPeriodId: String,
        val fileId: Int,
        val fileName: String,
        val fileExt: String,
        val allowDelete: Boolean,
    ) : AssessmentsRoutes()

    /**
     * employeeFirstName defaults to null, so, like startInEdit above, it is optional both at
     * construction and when decoding.
     */
    @Serializable
    data class AssessmentForm(
        val employeeId: String,
        val reviewPeriodId: String,
        val isForSelf: Boolean,
        val employeeFirstName: String? = null,
    ) : AssessmentsRoutes()
}
