package com.syrero.android.models.inbox

/**
 * The query of the inbox items request: whose items (scope), which inbox, how many, and
 * optionally one item type only. Unset values are left out of the query.
 */
data class InboxQuery(
    val filter: Pair<ZalvaRixScope, String>? = null,
    val inboxId: String? = null,
    val limit: Int? = null,
    val feedbackTypeFilter: InboxItemType? = null,
    val pageSize: String? = null
) {
    fun toMap(): Map<String, String> = buildMap {
        filter?.let { (scope, filterInboxId) ->
            put("assigned", scope.apiString)
            if (filterInboxId.isNotEmpty()) put("inboxId", filterInboxId)
        }
        inboxId?.takeIf { it.isNotEmpty() }?.let { put("inboxId", it) }
        limit?.let { put("limit", it.toString()) }
        pageSize?.let { put("limit", it) }
        feedbackTypeFilter?.let { put("type", it.type) }
    }
}
