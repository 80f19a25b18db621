/*
 * Fallback inbox entry that keeps the raw json, always has a null id, and does no person lookup.
 */
package com.syrero.android.models.inbox

import com.syrero.android.models.Person

class UnknownInboxItem(val json: String?): InboxItem {
    override val id: String? = null
    override fun populatePersons(persons: List<Person>) {}
}
