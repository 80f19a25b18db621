/*
 * Builds the display rows for a timesheet summary from HourDetail records.
 * getHourSummaryDisplayModel picks a label by hours type. Basic details get a short code, and
 * other details get a composite name and icon list from getNameAndIcons, which joins the
 * project/task, shift differential and holiday pieces. Time off has its own row builder. The
 * interface members are nullable, and the later ones default to null, so implementers supply only
 * the data they have.
 */
package com.syrero.android.models.timeTracking

import com.syrero.bamboodata.models.timeTracking.HourDetail
import com.syrero.bamboodata.models.timeTracking.HourDetailDisplayModel
import com.syrero.bamboodata.models.timeTracking.ShiftDifferential
import com.syrero.bamboodata.domains.timeTracking.Holiday
import com.syrero.bamboodata.domains.timeTracking.TimeOff
import app.dates.formatHoursMinutes

interface ITimeSheetSummary {
    val shiftDifferentials: List<ShiftDifferential>?
    val timeOffHours: Double?
    val holidayHours: Double?
    val doubleOvertimeHours: Double?
    val regularOvertimeHours: Double?
    val hourSummaryList: List<HourDetailDisplayModel>?

    val isClockedIn: Boolean?
    val hasOvertime: Boolean?
    val hasShiftDifferential: Boolean?
    val hasTimeOff: Boolean?
    val hasHolidayTime: Boolean?
    val hasWorkWeekStartsOnChanged: Boolean?
    val timeOffItems: List<TimeOff>? get() = null
    /**
     * Defaults to null, meaning unknown, for implementers without approval data.
     */
    val isApproved: Boolean? get() = null
    fun holidays(): List<Holiday>? = null

    companion object {

        // Holidays add no name or icon to the summary
        private fun getHoliday(details: HourDetail): Pair<String, Int>? {
            return null
        }

        /**
         * Returns "Project >> Task" when both are set, the project alone when there is no task,
         * and null when there is no project, even if a task is present.
         */
        private fun getProjectAndTask(details: HourDetail): String? {
            if (details.projectName != null) {
                return if (details.taskName != null) {
                    details.projectName + " >> " + details.taskName
                } else {
                    details.projectName
                }
            }
            return null
        }

        /**
         * The icon value is always 1 for a shift differential.
         */
        private fun getShiftDifferential(details: HourDetail): Pair<String, Int>? {
            if (details.shiftDifferentialName != null) {
                return Pair(details.shiftDifferentialName, 1)
            }
            return null
        }

        /**
         * Returns null for any hoursType not matched by the branches below, so callers must handle
         * a missing row. REG rows never get a type prefix in the composite name, but OT and DT
         * rows do.
         */
        fun getHourSummaryDisplayModel(details: HourDetail): HourDetailDisplayModel? {

            // This stays null when totalHours is null, and the row is still built.
            val totalHourString = details.totalHours?.formatHoursMinutes(true)
            return when (details.hoursType) {

                HoursType.REG -> {
                    if (details.isBasicDetail) {
                        HourDetailDisplayModel(totalHourString, "REG")
                    } else {
                        getNameAndIcons(details, null)
                            .let { (name, icons) -> HourDetailDisplayModel(totalHourString, name, icons) }
                    }
                }

                HoursType.OT -> {
                    if (details.isBasicDetail) {
                        HourDetailDisplayModel(totalHourString, "OT", listOf(1))
                    } else {
                        getNameAndIcons(details, "OT")
                            .let { (name, icons) -> HourDetailDisplayModel(totalHourString, name, icons) }
                    }
                }

                HoursType.DT -> {
                    if (details.isBasicDetail) {
                        HourDetailDisplayModel(totalHourString, "DT", listOf(1))
                    } else {
                        getNameAndIcons(details, "DT")
                            .let { (name, icons) -> HourDetailDisplayModel(totalHourString, name, icons) }
                    }
                }

                HoursType.HOL -> {
                    // Holiday rows ignore isBasicDetail and always show the fixed label with no
                    // icons.
                    HourDetailDisplayModel(totalHourString, "Holidays", mutableListOf())
                }

                else -> null
            }
        }

        /**
         * Name pieces are added in a fixed order: extraType, project/task, shift differential,
         * then holiday. They are joined with " | ". For example, "OT" with project Build, task
         * Paint and shift Night gives "OT | Build >> Paint | Night" with icons [1]. If no piece is
         * present, the name is an empty string.
         */
        fun getNameAndIcons(details: HourDetail, extraType: String?): Pair<String, List<Int>> {
            val name = mutableListOf<String>()
            val icons = mutableListOf<Int>()
            extraType?.let { name.add(it) }

            getProjectAndTask(details)?.let { name.add(it) }

            getShiftDifferential(details)?.let { (shiftDiff, resId) ->
                name.add(shiftDiff)
                icons.add(resId)
            }

            getHoliday(details)?.let { (holiday, resId) ->
                name.add(holiday)
                icons.add(resId)
            }

            return Pair(name.joinToString(" | "), icons)
        }

        /**
         * Builds the time-off row even when the hours are null, in which case the hour string is
         * null.
         */
        fun getTimeOffDisplayModel(timeOffHours: Double?): HourDetailDisplayModel {
            val totalHourString = timeOffHours?.formatHoursMinutes(true)
            return HourDetailDisplayModel(totalHourString, "Time Off", listOf(1))
        }
    }
}
