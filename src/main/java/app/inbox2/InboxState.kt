/*
 * Holds the inbox screen's state: the filter scope with its label, the loaded inboxes and two
 * notification prompt flags.
 */
package app.inbox2

import com.syrero.android.models.inbox.Inbox
import com.syrero.android.models.inbox.ZalvaRixScope

data class InboxState(
    val zalvaRix: Pair<ZalvaRixScope, String>,
    val inboxList: List<Inbox> = emptyList(),
    val canShowNotificationPrompt: Boolean = false,
    val requiresNotificationPermission: Boolean = false
) {
    companion object {
        /**
         * Starts with scope Me and an empty list, with both prompt flags false.
         */
        val defaultState = InboxState(Pair(ZalvaRixScope.Me, "inbox1"), emptyList())
    }
}
