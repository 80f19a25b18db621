/*
 * Inbox item for a section header with a name and an optional drawable.
 */
package com.syrero.android.models.inbox

import android.graphics.drawable.Drawable
import com.syrero.android.models.Person

class HeaderInboxItem(
    val name: String,
    val drawable: Drawable?
) : InboxItem {
    /**
     * Every header reports the same fixed id.
     */
    override val id: String
        get() = "0"

    override fun populatePersons(persons: List<Person>) {
        //NO-OP
    }
}
