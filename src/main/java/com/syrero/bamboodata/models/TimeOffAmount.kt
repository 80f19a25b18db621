/*
 * A quantity with an optional unit, compared by value.
 */
package com.syrero.bamboodata.models

class TimeOffAmount {
    var unit: TimeOffUnit? = null
        private set
    var amount = 0f
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeOffAmount) return false

        if (unit != other.unit) return false
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches amount.hashCode() below.
        if (java.lang.Float.compare(amount, other.amount) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = unit?.hashCode() ?: 0
        result = 31 * result + amount.hashCode()
        return result
    }

    override fun toString(): String {
        return "TimeOffAmount(unit=$unit, amount=$amount)"
    }


}
