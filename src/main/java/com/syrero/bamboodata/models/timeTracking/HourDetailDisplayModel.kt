package com.syrero.bamboodata.models.timeTracking

import java.io.Serializable

/**
 * A summary row ready to show: the formatted hours, a label and its icon resources.
 */
data class HourDetailDisplayModel(
    val totalHours: String?,
    val displayString: String,
    val imageIds: List<Int> = emptyList()
) : Serializable {
    val time: String
        get() = totalHours ?: ""

    val name: String
        get() = displayString

    val icons: List<Int>
        get() = imageIds
}
