/*
 * Builds a time entry to send to the API, keeping its start as an hour:minute string. The
 * constructor fills start through setStartTime, the getters split it back on the colon, and
 * createAPIObject copies the fields into DorriLorDataAPI.
 */
package com.syrero.bamboodata.models.timeTracking

import app.dates.toTwoDigits

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import kotlin.collections.first
import kotlin.collections.last

class DorriLorData(
	startHour: Int? = null,
	startMinute: Int? = null,
	var timezone: String? = null,
	override var note: String? = null,
	@SerializedName("projectInfo")override var projectAndTaskInfo: ProjectAndTask? = null,
	val clockInLocation: DorriLorLocation? = null,
	val clockOutLocation: DorriLorLocation? = null
):TimeEntry, Serializable {
	var start: String? = null
	val canUseProjects: Boolean? = true

	fun createAPIObject() = DorriLorDataAPI(
		start = start,
		timezone = timezone,
		note = note,
		projectId = projectIdForAPI,
		taskId = taskIdForAPI,
		clockInLocation = clockInLocation,
		clockOutLocation = clockOutLocation
	)

	val hasLocations: Boolean
		get() = clockInLocation != null || clockOutLocation != null

	fun getStartHour(): Int? {
		// Throws if the part before the colon is not an integer; "09:05" gives 9.
		return start?.split(":")?.first()?.toInt()
	}

	fun getStartMinute(): Int? {
		return start?.split(":")?.last()?.toInt()
	}

	fun setStartTime(hour: Int?, minute: Int?) {
		// If either value is null, any existing start is left unchanged.
		if (hour != null && minute != null) {
			start = "${hour.toTwoDigits()}:${minute.toTwoDigits()}"
		}
	}


	init {
		setStartTime(startHour, startMinute)
	}
}
