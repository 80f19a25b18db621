/*
 * Gathers optional time-off filters and flattens them into a map of query parameters, dropping any
 * that are null or blank, in the form that TimeOffService.getTimeOffRequests accepts through
 * @QueryMap.
 */
package com.syrero.android.services

import com.syrero.bamboodata.api.services.Action
import com.syrero.android.models.timeOff.Status
import app.dates.formatCalendar
import java.util.Calendar
import java.util.Locale

class TimeOffQuery {
  var requestId: String? = null
  var employeeId: String? = null
  var action: Action? = null
  var start: Calendar? = null
  var end: Calendar? = null
  var types: List<String>? = null
  var status: List<Status>? = null

  @Suppress("UNCHECKED_CAST")
  fun query(): Map<String, String> {
    val statusStringArray = status?.map { it.name.lowercase(Locale.getDefault()) }

    val fields = mapOf(
      "requestId" to requestId,
      "employeeId" to employeeId,
      "action" to action?.nameValue,
      "start" to start?.formatCalendar(),
      "end" to end?.formatCalendar(),
      "types" to (types?.joinToString(",") ?: ""),
      "status" to (statusStringArray?.joinToString(",") ?: ""),
    )

    // Only parameters that are set and non-empty are sent
    return fields.filter { it.value != null && it.value != "" } as Map<String, String>
  }
}
