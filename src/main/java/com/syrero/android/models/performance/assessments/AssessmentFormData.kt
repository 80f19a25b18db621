package com.syrero.android.models.performance.assessments

import com.syrero.android.models.files.FileData
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType

/**
 * A question of an assessment form, with the answer being given (value, or the selected option).
 */
data class AssessmentFormData(
    val id: String?,
    val type: FormQuestionAnswerType?,
    val title: String?,
    var value: String?,
    val dropdownOptions: List<DropDownOption>?,
    val isVisibleAsEmployee: Boolean?,
    val isCustomQuestion: Boolean? = null
)

/**
 * An assessment form to fill: its questions, where to resume, and its files.
 */
data class AssessmentDataResponse(
    val assessment: AssessmentFormInfo?,
    val isFilesEnabled: Boolean?,
    val isFilesRequired: Boolean?,
    val attachments: List<FileData>?
)

data class AssessmentFormInfo(
    val form: List<AssessmentFormData>?,
    val continueFromQuestionId: String?
)

/**
 * An answer as posted: the question, the chosen option and/or the text.
 */
data class PostedFormAnswersData(
    val formQuestionId: String?,
    var dropdownOptionId: String?,
    val type: FormQuestionAnswerType?,
    var value: String?
)

/**
 * The answers posted for an assessment; only the list of the assessment being filled is set.
 */
data class PostedAssessmentAnswers(
    var selfAssessmentAnswers: List<PostedFormAnswersData>? = null,
    var managerAssessmentAnswers: List<PostedFormAnswersData>? = null
)

data class PutAssessmentPublishDate(
    val publishDate: String?
)

data class PutFollowUpNote(
    val note: String?
)
