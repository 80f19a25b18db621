/*
 * Converts a Gson-parsed break summary, whose fields are all nullable, into the domain
 * BreakSummary. The type text is mapped to a BreakType and the availableAt text is parsed into a
 * Date. Unknown types and unparseable dates become null rather than failing the conversion.
 */
package com.syrero.bamboodata.models.timeTracking.breaks

import com.syrero.android.helpers.DateFormats

import com.google.gson.annotations.SerializedName

import com.syrero.bamboodata.domains.timeTracking.breaks.BreakSummary
import com.syrero.bamboodata.domains.timeTracking.breaks.BreakType

import java.util.Date

internal data class BreakSummaryAPIResponse(
  val id: String?,
  val name: String?,
  val duration: Int?,
  val recordedDuration: Int?,
  val type: String?,
  val availableIn: Double?,
  @SerializedName("availableAt") val availableAtString: String?,
  val isPaid: Boolean?
) {
  /**
   * The match ignores case, so "TimeOfDay" and "timeofday" both give TIME_OF_DAY; any other text,
   * or null, gives null.
   */
  private fun parseBreakType(type: String?): BreakType? {
    return when (type?.lowercase()) {
      "anytime" -> BreakType.ANYTIME
      "timeofday" -> BreakType.TIME_OF_DAY
      "hoursworked" -> BreakType.HOURS_WORKED
      else -> null
    }
  }

  /**
   * Any Exception thrown while parsing is swallowed and turned into null.
   */
  private fun parseDate(string: String): Date? {
    return try {
      string.let {
        DateFormats.isoDateTimeFormat().parse(string)
      }
    } catch (e: Exception) {
      null
    }
  }

  /**
   * The other fields are copied unchanged. Parsing runs only when the source string is non-null.
   */
  fun toBreakSummary(): BreakSummary = BreakSummary(
    id = id,
    name = name,
    duration = duration,
    recordedDuration = recordedDuration,
    type = type?.let(::parseBreakType),
    availableIn = availableIn,
    availableAt = availableAtString?.let(::parseDate),
    isPaid = isPaid,
  )
}
