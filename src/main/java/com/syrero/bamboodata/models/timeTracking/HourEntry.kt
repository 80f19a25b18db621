package com.syrero.bamboodata.models.timeTracking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A number of hours booked on a day, without clock times.
 */
data class HourEntry(
    val id: Int?,
    val employeeId: Int? = null,
    val date: String? = null,
    val hours: Double?,
    override var note: String? = null,
    @SerializedName("projectInfo") override var projectAndTaskInfo: ProjectAndTask? = null
) : TimeEntry, Serializable
