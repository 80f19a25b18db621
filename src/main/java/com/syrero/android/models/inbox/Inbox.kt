/*
 * Holds one inbox's id, label, type, count and item list, all nullable.
 */
package com.syrero.android.models.inbox

data class Inbox(
    val inboxId: String?,
    val label: String?,
    val type: String?,
    val count: Int?,
    val items: List<InboxItem>?
)
