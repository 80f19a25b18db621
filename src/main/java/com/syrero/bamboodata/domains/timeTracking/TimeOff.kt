/*
 * Serializable time-off entry; amount is mutable, while unit, type and icon are fixed.
 */
package com.syrero.bamboodata.domains.timeTracking

import java.io.Serializable

data class TimeOff (
    var amount: Double?,
    val unit: TimeOffUnit?,
    val type: String?,
    val icon: String?
): Serializable {

}
