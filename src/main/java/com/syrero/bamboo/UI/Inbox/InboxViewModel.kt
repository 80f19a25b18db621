/*
 * Turns timeOffRequests into a list of row view models sorted by start date and keeps an adapter
 * in step with that list. Assigning list reports whether it is empty and, while shouldNotify is
 * true, triggers a full adapter refresh. build reads timeOffRequests, so that must be set first.
 */
package com.syrero.bamboo.UI.Inbox

import com.syrero.bamboo.Controllers.InboxController
import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboodata.models.InboxItem
import kotlin.properties.Delegates

class InboxViewModel(val inboxListener: InboxListener): InboxTimeOffRequestViewModelListener {
    var notifyAdapter = { }
    var removeItemFromAdapter: (Int) -> Unit = { }
    var isEmpty: (Boolean) -> Unit = { }
    var shouldNotify = true
    var timeOffRequests: List<InboxItem> by Delegates.observableSet(listOf(), onSet = { })
    var list: ArrayList<Any> by Delegates.observableSet(arrayListOf<Any>(), onSet = {
        isEmpty(list.count() == 0)
        if(shouldNotify) notifyAdapter()
    })
    
    fun build() {
        // Because sortedBy puts nulls first, requests with no start date come first.
        list = ArrayList(timeOffRequests.sortedBy { it.timeOffRequest?.start }.map{ InboxTimeOffRequestViewModel(it, this, inboxListener) })
    }

    override fun removeItem(inboxTimeOffRequestViewModel: InboxTimeOffRequestViewModel) {
        val index = list.indexOf(inboxTimeOffRequestViewModel)
        if(index >= 0) {
            // Only the removed index is passed to the adapter, not a full refresh.
            shouldNotify = false
            val model = list.removeAt(index)

            // If removed item is Inbox Time Off Request remove it
            if(model is InboxTimeOffRequestViewModel) {
                InboxController.removeItem(model.inboxItem)
            }
            removeItemFromAdapter(index)
            shouldNotify = true
        }
    }
}
