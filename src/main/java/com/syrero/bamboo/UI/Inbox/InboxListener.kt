/*
 * Contract for opening a TimeOffRequest or changing its Status, with a Boolean handed back through
 * callback.
 */
package com.syrero.bamboo.UI.Inbox

import com.syrero.bamboodata.models.Status
import com.syrero.bamboodata.models.TimeOffRequest

interface InboxListener {
    fun openTimeOffRequest(request: TimeOffRequest)

    fun changeRequestStatus(status: Status, request: TimeOffRequest, notify: Boolean = false, callback: ((Boolean) -> Unit))
}
