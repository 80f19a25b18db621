/*
 * Callback through which a row view model asks to be removed.
 */
package com.syrero.bamboo.UI.Inbox

interface InboxTimeOffRequestViewModelListener {
    fun removeItem(inboxTimeOffRequestViewModel: InboxTimeOffRequestViewModel)
}
