/*
 * Turns a CompletedFeedbackRequest into a list-item model. It copies id, responder and questions
 * as they are, and turns the completion date into month-formatted text through
 * DateUtils.formatMonth.
 */
package app.feedback

import app.util.DateUtils
import com.syrero.android.models.Person
import com.syrero.android.models.performance.feedback.CompletedFeedbackRequest
import com.syrero.android.models.performance.feedback.CompletedQuestionAnswer

/**
 * Display model for completed feedback list items
 * Contains formatted date string for UI display
 */
data class CompletedFeedbackDisplayModel(
    val id: String?,
    val responder: Person?,
    val completedDateTimeText: String?,
    val questions: List<CompletedQuestionAnswer>
) {
    companion object {
        fun fromRequest(request: CompletedFeedbackRequest): CompletedFeedbackDisplayModel {
            return CompletedFeedbackDisplayModel(
                id = request.id,
                responder = request.responder,
                completedDateTimeText = request.completedDateTime?.let {
                    // This runs only when completedDateTime is non-null, so a missing date leaves
                    // completedDateTimeText null rather than producing placeholder text.
                    DateUtils.formatMonth(it)
                },
                questions = request.questions
            )
        }
    }
}
