/*
 * Holds the approve or deny choice for one time-off inbox item and reports it after a delay.
 * Setting state to Approved or Denied starts a timer, and when it fires removeSelf maps state to a
 * Status and passes it to inboxListener. If that succeeds, viewModelListener removes this item; if
 * it fails, state goes back to None and updateState lets the view refresh.
 */
package com.syrero.bamboo.UI.Inbox

import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboo.Extensions.seconds
import com.syrero.bamboodata.models.InboxItem
import com.syrero.bamboodata.models.Status
import java.util.Timer
import java.util.TimerTask
import kotlin.properties.Delegates

/**
 * After the time out, if the state didn't change again, the new status is sent through the inbox listener.
 * On success the InboxViewModel removes this item from its list.
 */
class InboxTimeOffRequestViewModel(val inboxItem: InboxItem, val viewModelListener: InboxTimeOffRequestViewModelListener, val inboxListener: InboxListener) {
    var timer: Timer? = null
    val timeOut = 3.5.seconds()
    /**
     * Every assignment first cancels any pending timer, so switching from Approved to Denied
     * restarts the delay and switching back to None cancels the report.
     */
    var state: InboxItemState by Delegates.observableSet(InboxItemState.None, onSet = {
        timer?.cancel()
        timer = null
        when(state) {
            InboxItemState.Approved, InboxItemState.Denied -> {
                timer = Timer()
                timer?.schedule(object : TimerTask() {
                    override fun run() {
                        timer?.cancel()
                        timer = null
                        // This runs on the Timer's own background thread, not on the thread that
                        // set the state.
                        removeSelf(false)
                    }
                }, timeOut)
            }
            else -> {}
        }
    })
    var updateState: () -> Unit = { }

    fun removeSelf(withComment: Boolean) {
        timer?.cancel()
        timer = null
        // An item with no timeOffRequest sends nothing and stays in the list.
        inboxItem.timeOffRequest?.let { timeOffRequest ->
            val status = when(state) {
                InboxItemState.None -> Status.REQUESTED
                InboxItemState.Approved -> Status.APPROVED
                InboxItemState.Denied -> Status.DENIED
            }
            inboxListener.changeRequestStatus(status, timeOffRequest, withComment, { success ->
                if(success) viewModelListener.removeItem(this)
                else {
                    state = InboxItemState.None
                    updateState()
                }
            })
        }
    }

    fun changeState(state: InboxItemState) {
        // An equal state is not reassigned, so a running timer is left alone.
        if(this.state != state) this.state = state
    }
}
