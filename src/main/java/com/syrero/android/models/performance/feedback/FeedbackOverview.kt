package com.syrero.android.models.performance.feedback

import com.syrero.android.models.Person
import com.syrero.android.models.Pagination

data class FeedbackOverview(
    val pending: List<PendingFeedbackRequest>? = null,
    val completed: List<CompletedFeedbackRequest>? = null,
    val persons: List<Person>? = null,
    val pagination: Pagination? = null
) {

    /**
     * Sets the responder of every pending and completed request to the person whose user id matches it.
     */
    fun populatePersons() {
        pending?.forEach {
            // Overwrites any earlier responder. It becomes null when persons is null or no id
            // matches, and the first matching person wins.
            it.responder = persons?.find { person ->
                person.userId.toString() == it.userId
            }
        }
        completed?.forEach {
            // Same matching rule as the pending requests.
            it.responder = persons?.find { person ->
                person.userId.toString() == it.userId
            }
        }
    }
}
