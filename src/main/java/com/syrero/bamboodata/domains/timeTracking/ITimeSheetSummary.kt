/*
 * Describes a time sheet summary as nullable totals and flags, and its companion turns each
 * HourDetail into an HourDetailDisplayModel for display. getHourSummaryDisplayModel picks a branch
 * by hoursType. Basic details get a fixed short label, while other regular, overtime and
 * double-time details go through getNameAndIcons, which joins the project/task, shift differential
 * and holiday pieces built by the private helpers. Holiday hours always get the "Holidays" label,
 * and time off gets its own model from getTimeOffDisplayModel. The companion functions keep no
 * state, so they can be called in any order.
 */
package com.syrero.bamboodata.domains.timeTracking

import app.util.formatHoursAndMinutes
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.models.timeTracking.HourDetail
import com.syrero.bamboodata.models.timeTracking.HourDetailDisplayModel
import com.syrero.android.models.timeTracking.HoursType
import com.syrero.bamboodata.models.timeTracking.ShiftDifferential

interface ITimeSheetSummary {
    val isClockedIn: Boolean?
    val hourSummaryList: List<HourDetailDisplayModel>?
    val hasOvertime: Boolean?
    val hasHolidayTime: Boolean?
    val hasTimeOff: Boolean?
    val hasShiftDifferential: Boolean?
    val hasWorkWeekStartsOnChanged: Boolean?
    val isApproved: Boolean?
        get() = null
    val regularOvertimeHours: Double?
    val doubleOvertimeHours: Double?
    val holidayHours: Double?
    val timeOffHours: Double?
    fun holidays(): List<Holiday>? = null
    companion object {
        /**
         * Returns the project name, with " >> " and the task appended when a task is present; e.g.
         * "Build" and "QA" give "Build >> QA". With no project the task is dropped and the result
         * is null.
         */
        private fun getProjectAndTask(details: HourDetail): String? {
            if (details.projectName != null) {
                var res = details.projectName
                if (details.taskName != null) {
                    res += " >> ${details.taskName}"
                }
                return res
            }
            return null
        }
        /**
         * Pairs the shift differential name with its icon id, or returns null when there is no
         * name.
         */
        private fun getShiftDifferential(details: HourDetail): Pair<String, Int>? {
            if (details.shiftDifferentialName != null) {
                return Pair(details.shiftDifferentialName!!, DrawableIds.shiftDifferentialIcon)
            }
            return null
        }
        /**
         * Builds the holiday label and adds the multiplier when it is known; e.g. "Fest" with 2.0
         * gives "Fest (2.0x)". Returns null when there is no holiday name.
         */
        private fun getHoliday(details: HourDetail): Pair<String, Int>? {
            if (details.holidayName != null) {
                if (details.holidayMultiplier != null) {
                    return Pair("${details.holidayName} (${details.holidayMultiplier}x)", DrawableIds.holidayIcon)
                }
                return Pair(details.holidayName!!, DrawableIds.holidayIcon)
            }
            return null
        }

        /**
         * Maps one detail to a display model by its hours type. It returns null only when
         * hoursType is null, and the hours text is null when totalHours is null.
         */
        fun getHourSummaryDisplayModel(details: HourDetail): HourDetailDisplayModel? {
            var hourDetailDisplayModel: HourDetailDisplayModel? = null
            val hoursString = details.totalHours?.formatHoursAndMinutes(true)

            // Only the holiday branch fills this list.
            val icons: MutableList<Int> = mutableListOf()
            when(details.hoursType) {
                HoursType.REG -> {
                    // Basic regular details show just "REG" and pass no image ids.
                    if (details.isBasicDetail) {
                        hourDetailDisplayModel = HourDetailDisplayModel(
                            totalHours = hoursString,
                            displayString = "REG"

                        )
                    } else {
                        // Passing null adds no type label and no overtime icon, so the text starts
                        // with the project, if there is one.
                        val (displayString, nameIconIds) = getNameAndIcons(details, null)
                        hourDetailDisplayModel = HourDetailDisplayModel(
                            totalHours = hoursString,
                            displayString = displayString,
                            imageIds = nameIconIds
                        )
                    }

                }
                HoursType.OT -> {
                    if (details.isBasicDetail) {
                        hourDetailDisplayModel = HourDetailDisplayModel(
                            totalHours = hoursString,
                            displayString = "OT",
                            imageIds = listOf(DrawableIds.overtimeIcon)

                        )
                    } else {
                        val (displayString, nameIconIds) = getNameAndIcons(details, "OT")
                        hourDetailDisplayModel = HourDetailDisplayModel(
                            totalHours = hoursString,
                            displayString = displayString,
                            imageIds = nameIconIds
                        )
                    }
                }
                // Double time reuses the overtime icon, both for basic details and through
                // getNameAndIcons.
                HoursType.DT -> {
                    if (details.isBasicDetail) {
                        hourDetailDisplayModel = HourDetailDisplayModel(
                            totalHours = hoursString,
                            displayString = "DT",
                            imageIds = listOf(DrawableIds.overtimeIcon)

                        )
                    } else {
                        val (displayString, nameIconIds) = getNameAndIcons(details, "DT")
                        hourDetailDisplayModel = HourDetailDisplayModel(
                            totalHours = hoursString,
                            displayString = displayString,
                            imageIds = nameIconIds
                        )
                    }
                }
                // Holiday rows ignore isBasicDetail and always show the fixed label with a single
                // holiday icon.
                HoursType.HOL -> {
                    icons.add(DrawableIds.holidayIcon)
                    hourDetailDisplayModel = HourDetailDisplayModel(
                        totalHours = hoursString,
                        displayString = "Holidays",
                        imageIds = icons

                        )
                }
                null -> {}
            }
            return hourDetailDisplayModel
        }

        /**
         * Joins the parts that are present in a fixed order with " | ": type, then project/task,
         * then shift differential, then holiday. E.g. "OT" with project Build, task QA and holiday
         * Fest at 2.0 gives "OT | Build >> QA | Fest (2.0x)", with icons overtime then holiday.
         * When no part is present it returns an empty string and an empty list.
         */
        fun getNameAndIcons(
            details: HourDetail,
            extraType: String?
        ): Pair<String, List<Int>> {

            var displayString: MutableList<String> = mutableListOf()
            val icons: MutableList<Int> = mutableListOf()
            // Any non-null extraType also adds the overtime icon, whatever its text.
            if (extraType != null) {
                displayString.add(extraType)
                icons.add(DrawableIds.overtimeIcon)
            }
            val projectAndTask = getProjectAndTask(details)
            if (projectAndTask != null) {
                displayString.add(projectAndTask)
            }

            val shiftDifferential = getShiftDifferential(details)
            if (shiftDifferential != null) {
                displayString.add(shiftDifferential.first)
                icons.add(shiftDifferential.second)
            }

            val holiday = getHoliday(details)
            if (holiday != null) {
                displayString.add(holiday.first)
                icons.add(holiday.second)
            }

            return Pair(displayString.joinToString(" | "), icons)
        }

        /**
         * Always labels the row "Time Off" with the time-off icon; null hours give null total
         * text.
         */
        fun getTimeOffDisplayModel(timeOffHours: Double?): HourDetailDisplayModel {
            val timeOffString = timeOffHours?.formatHoursAndMinutes(true)
            val icons: List<Int> = listOf(DrawableIds.timeOffIcon)

            return HourDetailDisplayModel(
                totalHours = timeOffString,
                displayString = "Time Off",
                imageIds = icons
            )
        }

    }

    /**
     * Implementers must supply this, unlike timeOffItems below, which defaults to null.
     */
    val shiftDifferentials: List<ShiftDifferential>?
    val timeOffItems: List<TimeOff>?
        get() = null
}
