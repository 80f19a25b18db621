/*
 * Groups the list of time-off types with the list of default amounts, both read-only outside the
 * class. Lists compare by order and content. hashCode is the types hash times 31 plus the defaults
 * hash, with a null list counted as 0.
 */
package com.syrero.bamboodata.models

class TimeOffTypes {
    var timeOffTypes: List<TimeOffType>? = null
        private set
    var defaultHours: List<TimeOffTypeDefault>? = null
        private set

    override fun equals(other: Any?): Boolean {
        return this === other || 
            (other is TimeOffTypes && 
            this.timeOffTypes == other.timeOffTypes && 
            this.defaultHours == other.defaultHours)
    }

    override fun hashCode(): Int {
        val result = (this.timeOffTypes?.hashCode() ?: 0) * 
            31
        
            return result + 
            (this.defaultHours?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "TimeOffTypes(timeOffTypes=${this.timeOffTypes}, defaultHours=${this.defaultHours})"
    }
}
