package com.syrero.android.models.inbox

import com.syrero.android.models.Person

/**
 * The "more" row under an inbox that holds more items than are shown: it names the inbox and the
 * count.
 */
class MoreRowInboxItem(
    override val id: String?,
    val inboxId: String?,
    val count: String,
    val label: String?
) : InboxItem {
    override fun populatePersons(persons: List<Person>) {
        // No person to attach.
    }
}
