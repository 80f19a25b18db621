package com.syrero.android.models.performance.assessments

import com.syrero.android.models.Person
import com.syrero.android.models.files.FileData
import java.util.Calendar

/**
 * An employee's assessments of one review period (self and manager), the period's details, the
 * follow-up note and the attached files. Submitters and skippers are persons of the response, by
 * user id.
 */
data class AssessmentOverview(
    val assessments: List<AssessmentOverviewDetails>?,
    val meta: AssessmentOverviewMeta?,
    val assessmentNote: AssessmentOverviewNote?,
    val files: AssessmentFiles?,
    val persons: List<Person>?
) {
    fun populatePersons() {
        fun find(userId: String?) = userId?.let { id -> persons?.firstOrNull { it.userId?.toString() == id } }
        assessments?.forEach {
            it.submittedByPerson = find(it.submittedBy)
            it.skippedByPerson = find(it.skippedBy)
        }
    }
}

/**
 * One assessment of the overview: its type (employee or manager), status, dates and answers.
 */
data class AssessmentOverviewDetails(
    val type: String?,
    val status: AssessmentStatus?,
    val publishDate: Calendar?,
    val submittedDate: Calendar?,
    val submittedBy: String?,
    val skippedOnDate: Calendar?,
    val skippedBy: String?,
    val blankState: AssessmentBlankStateInfo?,
    val form: List<AssessmentFormDataOverview>?
) {
    var submittedByPerson: Person? = null
    var skippedByPerson: Person? = null
}

/**
 * The review period of the overview and what the viewer may do.
 */
data class AssessmentOverviewMeta(
    val isManager: Boolean?,
    val isSkippable: Boolean?,
    val isImpromptu: Boolean?,
    val reviewPeriodStartDate: Calendar?,
    val reviewPeriodEndDate: Calendar?,
    val reviewCycleConfigurationName: String?,
    val daysUntilPublished: Int?
)

/**
 * The files attached by the employee and by the manager.
 */
data class AssessmentFiles(
    val empFiles: List<FileData>?,
    val manFiles: List<FileData>?
)

/**
 * A question of a finished assessment with its answer, and whether the employee sees it.
 */
data class AssessmentFormDataOverview(
    val question: String?,
    val answers: FormDataAnswers?,
    val isVisibleAsEmployee: Boolean?
)
