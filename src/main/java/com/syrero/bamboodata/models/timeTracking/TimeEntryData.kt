package com.syrero.bamboodata.models.timeTracking

import android.os.Parcelable
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import kotlinx.parcelize.Parcelize

/**
 * What the time entry screen is opened with: the timesheet, the permissions, the day's total and
 * the entry being edited.
 */
@Parcelize
data class TimeEntryData(
    val timesheetId: Int,
    val canEdit: Boolean,
    val canUseProjects: Boolean,
    val geoLocationRequired: Boolean,
    val dayTotal: Float?,
    val hourEntry: HourEntry?,
    val editDorriLor: DorriLor?,
    val singleTimeEntry: SingleTimeEntry?,
    val timeEntryConfig: TimeEntryConfig,
    val selectedDate: String? = null
) : Parcelable
