package com.syrero.android.models.inbox

import com.syrero.android.models.Person

/**
 * The inboxes with their first items, and the persons those items refer to.
 */
data class InboxSummary(
    val inboxes: List<Inbox>?,
    val persons: List<Person>?
) {
    fun addPersonsToInboxItems() {
        val people = persons ?: emptyList()
        inboxes?.forEach { inbox -> inbox.items?.forEach { it.populatePersons(people) } }
    }
}
