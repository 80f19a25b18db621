/*
 * Holds the inbox filter (scope, id and its label) and the item limit in encrypted preferences.
 * The first zalvaRix read on an instance resets scope, id and limit to their defaults and then
 * returns scope and id. The setters write only when the selection changes.
 */
package com.syrero.android.stores

import com.syrero.android.models.inbox.ZalvaRixScope
import com.syrero.android.models.inbox.ZalvaRixType

class ZalvaRixState {
    private var inboxScope by EncryptedPref("inboxScope", ZalvaRixScope.Me.apiString)
    private var inboxName by EncryptedPref("inboxName", ZalvaRixType.All.apiString)
    private var inboxId by EncryptedPref("inboxId", "")
    var inboxIdLabel by EncryptedPref("inboxIdLabel", "") // Label shown for inboxId
    var inboxItemLimit by EncryptedPref("inboxItemLimit", "3") // Limit of approval items
    private var initialized = true // Resets scope, id and item limit on the first read

    val zalvaRix
        get() = run {
            if (initialized) {
                initialized = false
                inboxScope = ZalvaRixScope.Me.apiString
                inboxId = ""
                inboxItemLimit = "3"
            }
            Pair(ZalvaRixScope.valueForType(inboxScope), inboxId)
        }

    fun setZalvaRix(filter: Pair<ZalvaRixScope, String?>, label: String?) {
        // check if filter selection is changing
        if (inboxScope != filter.first.apiString || inboxId != filter.second.toString()) {
            inboxScope = filter.first.apiString
            inboxId = filter.second ?: ""
            inboxIdLabel = label ?: ""
        }
    }

    fun setInboxIdAndLabel(id: String?, label: String?) {
        if (inboxId != id) {
            inboxId = id ?: ""
            inboxIdLabel = label ?: ""
        }
    }

    fun setItemLimitForAllInboxes(isAllInboxes: Boolean) {
        // Stored as "3" when showing all inboxes and "50" otherwise, kept as a string.
        inboxItemLimit = if (isAllInboxes) "3" else "50"
    }

    companion object
}
