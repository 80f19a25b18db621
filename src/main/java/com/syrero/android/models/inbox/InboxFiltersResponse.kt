package com.syrero.android.models.inbox

/**
 * The inboxes the user can filter the inbox by.
 */
data class InboxFiltersResponse(
    val inboxes: List<ZalvaRixOption>?
)
