/*
 * Holds optional filters for time-off lookups and flattens them into a string map for use as query
 * parameters. Dates are formatted with dateFormat. List values are joined with commas.
 */
package com.syrero.bamboodata.services

import com.syrero.bamboodata.api.services.Action
import com.syrero.bamboodata.helpers.dateFormat
import com.syrero.bamboodata.models.Status
import java.util.Calendar

class TimeOffQuery {
    private var requestId: String? = null
    private var employeeId: String? = null
    private var start: Calendar? = null
    private var end: Calendar? = null
    private var status: List<Status>? = null
    private var action: Action? = null
    private var types: List<String>? = null

    fun setEmployeeId(employeeId: String?) {
        this.employeeId = employeeId
    }

    fun setStart(start: Calendar?) {
        this.start = start
    }

    fun setEnd(end: Calendar?) {
        this.end = end
    }

    // Builds the query parameters, leaving out null and empty values.
    fun query(): Map<String, String> {
        // Statuses are lowercased and comma-joined. A null list gives "", which the filter below
        // drops.
        val statusQuery = status?.map { it.name.lowercase() }?.joinToString(",") ?: ""
        val actionValue = action?.nameValue
        val startDate: String? = start?.dateFormat()
        val endDate: String? = end?.dateFormat()
        // A list such as ["1", "4"] becomes "1,4". A null or empty list becomes "" and is dropped.
        val typeQuery = types?.joinToString(",") ?: ""

        val params = mapOf(
                "requestId" to requestId,
                "employeeId" to employeeId,
                "action" to actionValue,
                "start" to startDate,
                "end" to endDate,
                "types" to typeQuery,
                "status" to statusQuery
        )

        // Removes both null and empty values. The unchecked cast to non-null String values holds
        // only because this filter has removed every null.
        return params.filterValues { !it.isNullOrEmpty() } as Map<String, String>
    }
}
