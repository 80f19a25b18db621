/*
 * Wraps a list of dates and delegates equality and hashing to that list. The same entries in a
 * different order therefore compare unequal.
 */
package com.syrero.bamboodata.models

class TimeOffDates(val dates: List<TimeOffDate>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeOffDates) return false

        if (dates != other.dates) return false

        return true
    }

    override fun hashCode(): Int {
        return dates.hashCode()
    }

    override fun toString(): String {
        return "TimeOffDates(dates=$dates)"
    }

}
