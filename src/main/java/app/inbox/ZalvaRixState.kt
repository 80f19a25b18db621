/*
 * Holds the inbox filter in a singleton: the selected scope, the inbox id and its label, and the
 * item limit, each kept in a Cacheable delegate with a key and a default. Setters that change the
 * scope or the inbox id push a ConsumableEvent to refreshEvents so that observers can reload.
 * getSelectedFilter resets scope, id and limit on its first call without sending an event.
 * markRefreshed records a time, and refreshIfStale later compares against it to restore defaults
 * and flag the list as stale.
 */
package app.inbox

import accessibility.ConsumableEvent
import androidx.lifecycle.MutableLiveData
import com.syrero.android.models.inbox.ZalvaRixScope
import com.syrero.android.models.inbox.ZalvaRixType
import com.syrero.bamboodata.stores.Cacheable
import java.util.Calendar
import java.util.concurrent.TimeUnit

object ZalvaRixState {

    // Selected inbox id and its label
    var inboxId: String by Cacheable("inboxId", "")
        private set
    var inboxIdLabel: String? by Cacheable<String?>("inboxIdLabel", "")

    // Api string of the selected ZalvaRixScope
    private var inboxScope: String by Cacheable("inboxScope", ZalvaRixScope.Me.apiString)

    // Api string of the selected ZalvaRixType
    private var inboxName: String by Cacheable("inboxName", ZalvaRixType.All.apiString)

    var inboxItemLimit: String by Cacheable("inboxItemLimit",
            compactItemLimit)

    private val refreshEvents by lazy { MutableLiveData<ConsumableEvent<Unit>>() }

    // Item limit when all inboxes are shown
    private const val compactItemLimit = "3"

    // Item limit when a single inbox is shown
    private const val fullItemLimit = "50"

    // The last time the inbox was refreshed
    private var lastRefreshed: Calendar? = null

    // Does the list need to be refreshed?
    private var isStale: Boolean = false

    /**
     * Starts true for the life of the object, so only the first getSelectedFilter call resets
     * scope, id and limit.
     */
    private var needsReset = true

    fun isStale(): Boolean {
        return isStale
    }

    fun setStale(stale: Boolean) {
        isStale = stale
    }

    fun markRefreshed() {
        lastRefreshed = Calendar.getInstance()
    }

    fun refreshIfStale() {
        // Does nothing until markRefreshed has run at least once.
        val lastCheckedDate = lastRefreshed ?: return
        val date = Calendar.getInstance().time
        val diff = date.time - lastCheckedDate.time.time
        val hours = TimeUnit.MILLISECONDS.toHours(diff)

        // toHours truncates, so 7 h 59 min gives 7 and keeps the filter, while 8 h or more
        // restores the defaults.
        if (hours > 7) { // more than 7 hrs
            restoreDefaults()
            isStale = true
        }
    }

    private fun restoreDefaults() {
        inboxScope = ZalvaRixScope.Me.apiString
        inboxName = ZalvaRixType.All.apiString
        inboxId = ""
        inboxIdLabel = ""
        inboxItemLimit = compactItemLimit
    }

    fun reset() {
        restoreDefaults()
    }

    fun getSelectedFilter(): Pair<ZalvaRixScope, String> {
        // Leaves the label and inboxName as they were.
        if (needsReset) {
            needsReset = false
            // reset scope and id (but no alert sent)
            inboxScope = ZalvaRixScope.Me.apiString
            inboxId = ""
            inboxItemLimit = compactItemLimit
        }
        return ZalvaRixScope.valueForType(inboxScope) to inboxId
    }

    fun selectScope(scope: ZalvaRixScope) {
        if (inboxScope != scope.apiString) {
            inboxScope = scope.apiString
            refreshEvents.value = ConsumableEvent(Unit)
        }
    }

    fun selectInbox(id: String?, label: String?) {
        // A new label with the same id fires no event and keeps the old label.
        if (inboxId != id.orEmpty()) {
            inboxId = id.orEmpty()
            inboxIdLabel = label.orEmpty()
            refreshEvents.value = ConsumableEvent(Unit)
        }
    }

    fun setFilter(filter: Pair<ZalvaRixScope, String?>, label: String?) {
        // A null id compares as empty, so (Me, null) counts as the same filter as Me with no
        // inbox.
        val isNewFilter = (inboxScope != filter.first.apiString) ||
                (inboxId != filter.second.orEmpty())
        if (isNewFilter) {
            inboxScope = filter.first.apiString
            inboxId = filter.second.orEmpty()
            inboxIdLabel = label.orEmpty()
            refreshEvents.value = ConsumableEvent(Unit)
        }
    }

    fun setAllInboxesLimit(isAllInboxes: Boolean) {
        // Example: false gives "50" and true gives "3".
        val itemLimit = when (isAllInboxes) {
            true -> compactItemLimit
            false -> fullItemLimit
        }
        inboxItemLimit = itemLimit
    }

    @JvmName("refreshEventsLiveData")
    fun getRefreshEvents() = refreshEvents
}
