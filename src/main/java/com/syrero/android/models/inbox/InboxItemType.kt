package com.syrero.android.models.inbox

/**
 * The item types an inbox query can be narrowed to; type is the API's value.
 */
enum class InboxItemType(val type: String) {
    Feedback("peer_feedback")
}
