package com.syrero.android.models.performance.feedback

import com.syrero.android.models.Person
import java.util.Date

/**
 * A feedback request the responder has answered, with the questions and answers given.
 */
data class CompletedFeedbackRequest(
    val id: String?,
    val userId: String?,
    val completedDateTime: Date?,
    val questions: List<CompletedQuestionAnswer>,
) {
    // Filled in by FeedbackOverview.populatePersons.
    var responder: Person? = null
}
