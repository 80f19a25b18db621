package com.syrero.bamboodata.models.timeTracking

import app.util.parseIsoDate
import app.dates.toCalendar
import app.dates.startOfDay
import app.dates.plusHours

import com.google.gson.annotations.SerializedName

import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.android.models.LocationDate

import java.io.Serializable
import java.util.Calendar
import java.util.Date

data class DorriLorAPIResponse(
	val id: Int?,
	val start: String?,
	val end: String?,
	val timezone: String?,
	val hours: Double?,
	override var note: String? = null,
	@SerializedName("projectInfo") override var projectAndTaskInfo: ProjectAndTask? = null,
	val clockInLocation: DorriLorLocation?,
	val clockOutLocation: DorriLorLocation?
) : TimeEntry, Serializable {
	// An open entry started before today and more than forgotDurationHours ago counts as a forgotten clock-out
	fun forgotToClockOut(locationNow: LocationDate?): Boolean {
		// An entry with hours or an end time is closed, so it can never count as forgotten.
		if (hours != null || end != null) return false
		val nowDate: Date? = locationNow?.asDate
		val startDate: Date? = if (start != null) start.parseIsoDate() else null
		val startOfDay: Date? = nowDate?.let { nowDate.startOfDay(timezone) }
		// The threshold is now minus forgotDurationHours in the entry's time zone; with now at
		// 08:00 and 14 hours it is 18:00 the previous day.
		val forgotThresholdCalendar: Calendar? = nowDate?.let { nowDate.toCalendar(timezone) }
			?.let { it.plusHours(-forgotDurationHours) }
		val forgotThreshold: Date? = forgotThresholdCalendar?.time
		// Any null date, such as a missing current time or start, makes the result false.
		return nowDate != null && startDate != null && startOfDay != null && forgotThreshold != null && startDate.before(
			startOfDay
		) && startDate.before(forgotThreshold)
	}

	val displayStartDate: LocationDate
		get() = LocationDate(start, timezone)

	val displayEndDate: LocationDate
		get() = LocationDate(end, timezone)

	/**
	 * The entry counts as clocked in whenever end is null, even if hours is set.
	 */
	val isClockedIn: Boolean
		get() = end == null

	fun toDorriLor() = DorriLor(
		id,
		start,
		end,
		timezone,
		hours,
		note,
		projectAndTaskInfo,
		clockInLocation,
		clockOutLocation,
		null
	)
}
