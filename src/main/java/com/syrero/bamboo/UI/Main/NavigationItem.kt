/*
 * Describes one navigation row. The Inbox title is rebuilt on each call using InboxController's
 * current item count.
 */
package com.syrero.bamboo.UI.Main

import com.syrero.bamboo.Controllers.InboxController
import com.syrero.bamboo.R

data class NavigationItem(var title: String, val drawableId: Int) {
    fun modifiedTitle(): String {
        when(drawableId){
            R.drawable.inbox_nav -> return "Inbox (${InboxController.totalInboxItems})"
            else -> return title
        }
    }
}
