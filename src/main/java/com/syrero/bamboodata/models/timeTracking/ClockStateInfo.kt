package com.syrero.bamboodata.models.timeTracking

import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import java.io.Serializable

/**
 * Whether the employee is clocked in, since when (clockTime), and the "now" it was computed for.
 */
data class ClockStateInfo(
    val clockTime: LocationDate?,
    val isClockedIn: Boolean,
    val today: LocationDate?,
    val stateType: StateType? = null
) : Serializable {
    companion object {
        /**
         * An open last entry means clocked in since its start; a closed one means clocked out at
         * its end. No entry means clocked out with no time.
         */
        fun fromDorriLor(dorriLor: DorriLor?, today: LocationDate?): ClockStateInfo = when {
            dorriLor == null -> ClockStateInfo(null, false, today)
            dorriLor.isClockedIn() -> ClockStateInfo(dorriLor.displayStartDate, true, today)
            else -> ClockStateInfo(dorriLor.displayEndDate, false, today)
        }
    }
}
