/*
 * Holds one time-off balance estimate read from JSON by Gson, with @SerializedName mapping the
 * keys units, timeOffType, name and end onto these properties. Every setter is private, so code
 * outside the class only reads the values. equals, hashCode and toString all cover the same five
 * fields, including the private end date, so two estimates that differ only in end date are
 * unequal.
 */
package com.syrero.bamboodata.models

import com.google.gson.annotations.SerializedName
import java.util.Calendar

class TimeOffEstimate {
    @SerializedName("units")
    var unit: TimeOffUnit? = null
        private set
    var balance = 0.0f
        private set
    @SerializedName("timeOffType")
    var timeOffTypeId: String? = null
        private set
    @SerializedName("name")
    var timeOffTypeName: String? = null
        private set
    
    @SerializedName("end")
    private var estimateEndDate: Calendar? = null

    /**
     * balance is compared with Float.compareTo, so NaN equals NaN and 0.0f differs from -0.0f,
     * which matches the floatToIntBits values used in hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || 
            (other is TimeOffEstimate && 
            this.balance.compareTo(other.balance) == 0 && 
            this.timeOffTypeName == other.timeOffTypeName && 
            this.estimateEndDate == other.estimateEndDate && 
            this.timeOffTypeId == other.timeOffTypeId && 
            this.unit == other.unit)
    }

    override fun hashCode(): Int {
        // Starts from the raw bits of balance and folds in each later field with the usual
        // multiply-by-31 step, counting a null field as 0.
        var intBits = java.lang.Float.floatToIntBits(this.balance) * 
            31 + 
            (this.timeOffTypeName?.hashCode() ?: 0)
        
        intBits = intBits * 
            31 + 
            (this.estimateEndDate?.hashCode() ?: 0)
        intBits = intBits * 
            31 + 
            (this.timeOffTypeId?.hashCode() ?: 0)
        
        return intBits * 
            31 + 
            (this.unit?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "TimeOffEstimate(balance=${this.balance}, timeOffTypeName=${this.timeOffTypeName}, estimateEndDate=${this.estimateEndDate}, timeOffTypeId=${this.timeOffTypeId}, unit=${this.unit})"
    }
}
