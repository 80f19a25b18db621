/*
 * Keeps InboxStore's time-off request lists and totals for two filters, All and Me. Each fetch
 * writes one list and its total into the store. Readers pick the pair that matches store.zalvaRix
 * or a filter they pass in. removeItem edits both cached lists and their totals without a server
 * call.
 */
package com.syrero.bamboo.Controllers

import com.syrero.bamboo.Extensions.AlwaysGetProperty
import com.syrero.bamboo.Stores.InboxStore
import com.syrero.bamboodata.Service
import com.syrero.bamboodata.helpers.Callback
import com.syrero.bamboodata.models.InboxItem
import com.syrero.bamboodata.services.ZalvaRix
import com.syrero.bamboodata.services.InboxQuery

@Suppress("unused")
object InboxController {
    val store = InboxStore

    /**
     * Picks the list for the current store.zalvaRix. The when has no else, so fromInt must
     * yield All or Me.
     */
    val inboxItems by AlwaysGetProperty {
        val filter = ZalvaRix.fromInt(store.zalvaRix)
        when(filter) {
            ZalvaRix.All -> store.inboxAllItems
            ZalvaRix.Me -> store.inboxMeItems
        }
    }

    /**
     * Uses the same selection as inboxItems, but returns the server-reported total rather than the
     * loaded list.
     */
    val totalInboxItems by AlwaysGetProperty {
        val filter = ZalvaRix.fromInt(store.zalvaRix)
        when(filter) {
            ZalvaRix.All -> store.totalAllInboxItems
            ZalvaRix.Me -> store.totalMeInboxItems
        }
    }

    private fun getMeTimeOffRequestInboxItems() {
        val query = InboxQuery.timeOffRequest(ZalvaRix.Me)
        // The failure lambda is empty, so a failed call leaves the previous list and total in the
        // store.
        Service.inbox.getInboxTimeOffRequest(query).enqueue(Callback({ response ->
            store.totalMeInboxItems = response.total
            store.inboxMeItems = response.items!!
        }, {}))
    }

    private fun getAllTimeOffRequestInboxItems() {
        val query = InboxQuery.timeOffRequest(ZalvaRix.All)
        Service.inbox.getInboxTimeOffRequest(query).enqueue(Callback({ response ->
            store.totalAllInboxItems = response.total
            store.inboxAllItems = response.items!!
        }, {}))
    }

    /**
     * Unlike totalInboxItems, this ignores store.zalvaRix and uses the filter passed in.
     */
    fun totalItemsForFilter(filter: ZalvaRix): Int {
        return when(filter) {
            ZalvaRix.All -> store.totalAllInboxItems
            ZalvaRix.Me -> store.totalMeInboxItems
        }
    }

    fun getTimeOffRequestInboxItems() {
        // The Me list is always fetched; the All list is fetched only when
        // EmployeeController.canSeeAllInboxItems is true.
        if (EmployeeController.canSeeAllInboxItems) getAllTimeOffRequestInboxItems()
        getMeTimeOffRequestInboxItems()
    }

    fun removeItem(inboxItem: InboxItem) {
        // The code works on a copy and writes it back only when something was removed.
        val allItems: MutableList<InboxItem> = store.inboxAllItems.toMutableList()
        val didRemoveFromAll = allItems.remove(inboxItem)
        if (didRemoveFromAll) {
            store.inboxAllItems = allItems
            // Totals drop only on an actual removal, and an item held in both lists lowers both:
            // totals of 5 and 2 become 4 and 1.
            store.totalAllInboxItems -= 1
        }
        val meItems: MutableList<InboxItem> = store.inboxMeItems.toMutableList()
        val didRemoveFromMe = meItems.remove(inboxItem)
        if (didRemoveFromMe) {
            store.inboxMeItems = meItems
            store.totalMeInboxItems -= 1
        }
    }

    @Suppress("unused")
    fun setup() {
        getTimeOffRequestInboxItems()
        store.setup()
    }

    @Suppress("unused")
    fun teardown() {
        store.teardown()
    }
}
