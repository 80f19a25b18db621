/*
 * Serializable overtime multiplier and hours, plus fixed 1.5 and 2.0 rate constants.
 */
package com.syrero.bamboodata.domains.timeTracking

import java.io.Serializable

data class Overtime(
    val multiplier: Double?,
    val hours: Double?
): Serializable {
    companion object {
        const val regularOvertimeMultiplier = 1.5
        const val doubleOvertimeMultiplier = 2.0
    }
}
