/*
 * Models one channel entry along with the event names it carries.
 */
package com.syrero.android.services

data class PusherChannel(
    val broadcaster: String,
    val channel: String,
    val subjectId: String,
    val events: List<String>
) {
    /**
     * The comparison is case-sensitive, so "Pusher" yields false.
     */
    val isValidResponse: Boolean
        get() = broadcaster == "pusher"
}
