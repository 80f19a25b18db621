/*
 * Pairs a type name with a default amount. equals compares amount with Float.compareTo and
 * hashCode uses its raw bits, so NaN amounts equal each other while 0.0 and -0.0 differ.
 */
package com.syrero.bamboodata.models

class TimeOffTypeDefault {
    var name: String? = null
        private set
    var amount = 0.0f
        private set

    override fun equals(other: Any?): Boolean {
        return this === other || 
            (other is TimeOffTypeDefault && 
            this.name == other.name && 
            this.amount.compareTo(other.amount) == 0)
    }

    override fun hashCode(): Int {
        return (this.name?.hashCode() ?: 0) * 
            31 + 
            java.lang.Float.floatToIntBits(this.amount)
    }

    override fun toString(): String {
        return "TimeOffTypeDefault(name=${this.name}, amount=${this.amount})"
    }
}
