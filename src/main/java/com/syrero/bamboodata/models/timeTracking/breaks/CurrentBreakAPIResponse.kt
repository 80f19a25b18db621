/*
 * Converts a Gson-parsed current break into the domain CurrentBreak. The conversion is all or
 * nothing: every field must be present and both dates must parse.
 */
package com.syrero.bamboodata.models.timeTracking.breaks

import com.syrero.android.helpers.DateFormats

import com.google.gson.annotations.SerializedName

import com.syrero.bamboodata.domains.timeTracking.breaks.CurrentBreak

import java.util.Date

internal data class CurrentBreakAPIResponse(
  @SerializedName("expectedEnd") val expectedEndString: String?,
  val isPaid: Boolean?,
  @SerializedName("recordedStart") val recordedStartString: String?,
  val duration: Int?
) {

  private fun parseDate(string: String): Date? {
    return try {
      DateFormats.isoDateTimeFormat().parse(string)
    } catch (e: Exception) {
      null
    }
  }

  /**
   * Each elvis return exits the whole function with null as soon as a field is missing or a date
   * fails to parse. The duration field becomes expectedDuration.
   */
  fun toCurrentBreak(): CurrentBreak? {

    return CurrentBreak(
      expectedEnd = expectedEndString?.let(::parseDate) ?: return null,
      isPaid = isPaid ?: return null,
      recordedStart = recordedStartString?.let(::parseDate) ?: return null,
      expectedDuration = duration ?: return null
    )
  }
}
