/*
 * Builds the query-parameter map for an inbox request. The companion helper keeps the defaults
 * (offset 0, time-off inbox, limit 50) and changes only the filter.
 */
package com.syrero.bamboodata.services

class InboxQuery {
    companion object {
        fun timeOffRequest(filter: ZalvaRix): Map<String, Any> {
            val query = InboxQuery()
            query.filter = filter
            return query.toMap()
        }
    }

    private var offset = 0
    private var name: InboxName = InboxName.TimeOffRequest
    private var type: InboxType = InboxType.Inbox
    var filter: ZalvaRix = ZalvaRix.Me
    private var limit = 50

    /**
     * The offset is sent under the key "set", and the filter under "assigned".
     */
    fun toMap() : Map<String, Any> {
        return mapOf(
            "name" to this.name.inboxName,
            "type" to this.type.type(),
            "assigned" to this.filter.filter(),
            "set" to this.offset,
            "limit" to this.limit
        )
    }
}
