/*
 * Declares a single callback through which an InboxItem is handed over for removal.
 */
package com.syrero.bamboo.UI.Inbox

import com.syrero.bamboodata.models.InboxItem

interface ChangeListener {
    fun removeItem(item: InboxItem)
}
