/*
 * Holds a request's status together with when and by whom it last changed, all read-only outside
 * the class. equals, hashCode and toString each take in all four properties, including the private
 * changedBy, so two statuses that differ only there are unequal.
 */
package com.syrero.bamboodata.models

import java.util.Calendar

class TimeOffStatus {
    var status: Status? = null
        private set
    var lastChanged: Calendar? = null
        private set
    var lastChangedByUserId: String? = null
        private set
    private var changedBy: String? = null

    override fun equals(other: Any?): Boolean {
        return this === other || 
            (other is TimeOffStatus && 
            this.status == other.status && 
            this.lastChanged == other.lastChanged && 
            this.lastChangedByUserId == other.lastChangedByUserId && 
            this.changedBy == other.changedBy)
    }

    override fun hashCode(): Int {
        // Starts from status and folds in each later field with multiply-by-31, counting null as
        // 0, in the same order as equals.
        var result = this.status?.hashCode() ?: 0
        
        result = result * 
            31 + 
            (this.lastChanged?.hashCode() ?: 0)
        result = result * 
            31 + 
            (this.lastChangedByUserId?.hashCode() ?: 0)
        
        return result * 
            31 + 
            (this.changedBy?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "TimeOffStatus(status=${this.status}, lastChanged=${this.lastChanged}, lastChangedByUserId=${this.lastChangedByUserId}, changedBy=${this.changedBy})"
    }
}
