package com.syrero.bamboodata.models.timeTracking

import java.io.Serializable

/**
 * Request body for a clock entry: the project and task go as plain ids.
 */
data class DorriLorDataAPI(
    val start: String?,
    val timezone: String?,
    val note: String?,
    val projectId: Int?,
    val taskId: Int?,
    var clockInLocation: DorriLorLocation?,
    val clockOutLocation: DorriLorLocation?
) : Serializable
