/*
 * Inbox entry for a signature request. Its fields can be set only inside the class, and
 * populatePersons fills person by looking up the requester's employee id in the supplied list.
 */
package com.syrero.android.models.inbox

import com.syrero.android.models.Person
import java.util.Calendar

class SignatureInboxItem : InboxItem {
    override var id: String? = null
        private set
    var esignatureInstanceId: String? = null
        private set
    var createdDate: Calendar? = null
        private set
    /**
     * Only populatePersons reads this, and no public accessor exposes it.
     */
    private var requesterEmployeeId: String? = null
    var fileName: String? = null
        private set

    var person: Person? = null

    override fun populatePersons(persons: List<Person>) {
        person = personWithEmployeeId(requesterEmployeeId, persons)
    }
}
