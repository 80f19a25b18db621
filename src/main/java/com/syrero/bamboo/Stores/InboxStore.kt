/*
 * Holds the selected ZalvaRix ordinal, plus a total and an item list for each of the Me and All
 * inbox scopes. The set handlers post bus messages. Both scopes share one total message and one
 * items message, so listeners must re-read the store to see what changed.
 */
package com.syrero.bamboo.Stores

import com.syrero.bamboo.Controllers.Bus
import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboodata.models.InboxItem
import com.syrero.bamboodata.services.ZalvaRix
import kotlin.properties.Delegates

object InboxStore {
    /**
     * Stores the ZalvaRix ordinal rather than the enum itself, and defaults to Me.
     */
    var zalvaRix: Int by Cacheable("zalvaRix", ZalvaRix.Me.ordinal, valueSet = { Bus.post(CurrentZalvaRixMessage(), true) })

    var totalMeInboxItems: Int by Delegates.observableSet(0, onSet = { Bus.post(InboxTotalMessage(), true) })
    var inboxMeItems: List<InboxItem> by Delegates.observableSet(listOf(), onSet = { Bus.post(InboxItemsMessage(), true) })
    var totalAllInboxItems: Int by Delegates.observableSet(0, onSet = { Bus.post(InboxTotalMessage(), true) })
    var inboxAllItems: List<InboxItem> by Delegates.observableSet(listOf(), onSet = { Bus.post(InboxItemsMessage(), true) })

    fun setup() {
        // Reads the value and discards it, so the Cacheable delegate is touched.
        zalvaRix
    }

    fun teardown() {
        zalvaRix = ZalvaRix.Me.ordinal
        totalAllInboxItems = 0
        totalMeInboxItems = 0
        inboxMeItems = listOf()
        inboxAllItems = listOf()
    }
}
