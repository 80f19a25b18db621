/*
 * Holds one day of time-tracking data, mapped by Gson through its field names and the projectInfo
 * key, and exposes it through display and timesheet-summary interfaces. Overtime totals come from
 * summing overtimeSummary entries whose multiplier matches exactly, and the has-flags report
 * whether the related lists are non-empty. hourSummaryList stays empty until
 * configureHourSummaryList builds it from hourSummary plus a time-off row. The date helpers format
 * the current moment in the location's timezone and compare it with the stored date string.
 */
package com.syrero.bamboodata.models.timeTracking

import com.syrero.android.models.timeTracking.HoursType
import app.util.formatFullDate
import app.util.formatTimeOfDay
import app.util.parseDateWithZone

import com.google.gson.annotations.SerializedName

import android.content.Context

import com.syrero.bamboodata.R
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.domains.timeTracking.Holiday
import com.syrero.bamboodata.domains.timeTracking.IDailyDetailDisplayItem
import com.syrero.bamboodata.domains.timeTracking.ITimeSheetSummary
import com.syrero.bamboodata.domains.timeTracking.Overtime
import com.syrero.bamboodata.domains.timeTracking.TimeOff
import com.syrero.android.models.LocationDate

import java.io.Serializable

data class DailyDetailAPIResponse(
	var id: Int?,
	val date: String?,
	val hours: Double?,
	val totalHours: Double?,
	val clockEntries: List<DorriLor>?,
	val hourEntries: List<HourEntry>?,
	val timeOff: List<TimeOff>?,
	val holidays: List<Holiday>?,
	val overtimeHours: Double?,
	val overtimeSummary: List<Overtime>?,
	override val shiftDifferentials: List<ShiftDifferential>?,
	val hourSummary: List<HourDetail>? = null,
	val historyEventCount: Int?,
	override var note: String?,
	override val hasWorkWeekStartsOnChanged: Boolean?,
	override val timeOffHours: Double?,
	override val holidayHours: Double?,
	@SerializedName("projectInfo")
	override var projectAndTaskInfo: ProjectAndTask?,
	val breakHourSummary: BreakHourSummaryAPIResponse? = null
) : Serializable, IDailyDetailDisplayItem, ITimeSheetSummary, TimeEntry {

	var isInPayPeriod: Boolean = false

	/**
	 * Starts empty and is only filled by configureHourSummaryList, so callers must run that first.
	 */
	override var hourSummaryList: List<HourDetailDisplayModel> = emptyList()

	//region Getters
	private fun getOvertimeWithMultiplier(multiplier: Double?) =
		overtimeSummary
			?.filter { overtime -> overtime.multiplier == multiplier }
			?.sumByDouble { overtime -> overtime.hours ?: 0.0 }
			?: 0.0

	/**
	 * Equality on Double is exact, so only entries stored as 1.5 count. Entries of 1.5×2h and
	 * 1.5×3h give 5.0, and a null list gives 0.0.
	 */
	override val regularOvertimeHours get() = getOvertimeWithMultiplier(1.5)
	override val doubleOvertimeHours get() = getOvertimeWithMultiplier(2.0)

	override val timeOffItems get() = timeOff

	override fun holidays() = holidays

	override val hasHolidayTime get() = holidays?.isNotEmpty() ?: false
	override val hasOvertime get() = overtimeSummary?.isNotEmpty() ?: false
	override val hasProject get() = super<TimeEntry>.hasProject
	override val hasShiftDifferential get() = shiftDifferentials?.isNotEmpty() ?: false
	override val hasTask get() = super<TimeEntry>.hasTask
	override val hasTimeOff get() = timeOff?.isNotEmpty() ?: false

	override val isApproved get() = super<ITimeSheetSummary>.isApproved
	/**
	 * Only the last clock entry decides the state, so a null or empty list means not clocked in.
	 */
	override val isClockedIn get() = if (!clockEntries.isNullOrEmpty()) clockEntries.last().isClockedIn() else false
	//endregion

	//region Setters
	fun configureHourSummaryList() {
		// The first flag records whether a time-off row is needed, and the second makes sure that
		// row is inserted at most once.
		var containsTimeOff = false
		var hasAddedTimeOffDisplayModel = false

		val listOfHourDisplayModels = ArrayList<HourDetailDisplayModel>()

		// Time off is taken from timeOffHours, as the hour summary may have no entry for it
		timeOffHours?.let {
			if (it > 0.0) containsTimeOff = true
		}

		// Loop through the hour summary and build out a display model to be shown to the user
		hourSummary?.let {
			for (hourEntry in it) {

				// The time off display model is placed right before the first holiday entry
				if ((hourEntry.hoursType == HoursType.HOL) && !hasAddedTimeOffDisplayModel && containsTimeOff) {
					listOfHourDisplayModels.add(ITimeSheetSummary.getTimeOffDisplayModel(timeOffHours))
					hasAddedTimeOffDisplayModel = true
				}

				ITimeSheetSummary.getHourSummaryDisplayModel(hourEntry)?.let {
					listOfHourDisplayModels.add(it)
				}
			}
		}

		// Without a holiday entry, the time off display model is added at the end
		if (!hasAddedTimeOffDisplayModel && containsTimeOff) {
			listOfHourDisplayModels.add(ITimeSheetSummary.getTimeOffDisplayModel(timeOffHours))
		}

		// Replaces the whole list, so repeated calls rebuild it rather than append duplicates.
		hourSummaryList = listOfHourDisplayModels
	}
	//endregion

	//region Conversion functions
	fun toDailyDetail(): DailyDetail = DailyDetail(
		id,
		date,
		hours,
		totalHours,
		clockEntries,
		hourEntries,
		timeOff,
		holidays,
		overtimeHours,
		overtimeSummary,
		shiftDifferentials,
		hourSummary,
		historyEventCount,
		note,
		hasWorkWeekStartsOnChanged,
		timeOffHours,
		holidayHours,
		projectAndTaskInfo,
		breakHourSummary?.toBreakHourSummary()
	)
	//endregion

	fun canEditDetail(clocked: Boolean, locationNow: LocationDate?): Boolean =
		!clocked || !isFutureDay(locationNow)


	/**
	 * When locationNow or its date is null, the left side is null, and the nullable equals then
	 * returns true only if date is also null.
	 */
	fun isToday(locationNow: LocationDate?) =
		(locationNow?.asDate?.let { it.formatFullDate(locationNow.timezone) }).equals(date)

	/**
	 * This is true only when date parses to a moment strictly after today's formatted date. Any
	 * null or unparseable value yields false, so canEditDetail then allows editing even while
	 * clocked.
	 */
	fun isFutureDay(locationNow: LocationDate?) =
		locationNow?.asDate?.let { it.formatFullDate(locationNow.timezone) }?.let { baseDate ->
			baseDate.parseDateWithZone()?.let { base ->
				date?.let { compareTo ->
					compareTo.parseDateWithZone()?.after(base)
				}
			}
		} ?: false

	/**
	 * Returns null when date is null or cannot be parsed.
	 */
	fun getDisplayDate() =
		date?.let { return@let it.parseDateWithZone() }

	/**
	 * Builds a range from the first entry's start to the last entry's end, and returns null when
	 * there are no clock entries.
	 */
	fun getRangeSummary(context: Context, locationNow: LocationDate?, includeEntryCount: Boolean = false): String? {
		val firstTime = clockEntries?.firstOrNull()
		val lastTime = clockEntries?.lastOrNull()

		var rangeSummary: String? = null

		if (firstTime != null && lastTime != null) {

			// The entry's own timezone wins, with the location's timezone as the fallback. If the
			// start has no date, beginTime stays null and is passed to the string as is.
			val beginTime = firstTime.displayStartDate.asDate?.let {
				it.formatTimeOfDay(firstTime.timezone ?: locationNow?.timezone)
			}
			// An entry with no end date, such as one still running, shows the missing-end-time
			// text instead.
			val endTime = lastTime.displayEndDate.asDate?.let {
				it.formatTimeOfDay(lastTime.timezone ?: locationNow?.timezone)
			} ?: context.getString(R.string.missing_end_time)

			rangeSummary = if (includeEntryCount)
				// The count is every clock entry for the day, not only the first and last.
				context.getString(R.string.time_range_with_entry_count, beginTime, endTime, clockEntries?.size)
			else
				context.getString(R.string.time_range, beginTime, endTime)
		}

		return rangeSummary
	}
}
