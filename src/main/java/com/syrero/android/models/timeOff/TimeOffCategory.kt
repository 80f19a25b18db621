/*
 * Holds one time-off category's settings and amounts, and derives the figure to show: year-to-date
 * usage for discretionary policies, otherwise the remaining balance.
 */
package com.syrero.android.models.timeOff

import com.syrero.bamboodata.models.timeOff.TimeOffUnit
import app.dates.formatNumber
import java.io.Serializable

data class TimeOffCategory(
        val id: String,
        val name: String,
        val unit: TimeOffUnit?,
        val icon: String?,
        val balance: Double?,
        val calculable: Boolean?,
        val canChangeRequestsToThisType: Boolean?,
        val source: TimeOffSource?,
        val canRequest: Boolean?,
        val canRecord: Boolean?,
        val canView: Boolean?,
        val policyType: TimeOffPolicy?,
        val scheduled: Double?,
        val usedYearToDate: Double?
) : Serializable {
    //region Derived Properties
    val isUnlimitedType get() = policyType == TimeOffPolicy.DISCRETIONARY

    /**
     * A null from either branch becomes 0.0; e.g. a discretionary category with usedYearToDate
     * null gives 0.0, while a non-discretionary one with balance 7.5 gives 7.5.
     */
    val amt: Double
        get() = if (isUnlimitedType) {
            usedYearToDate
        } else {
            balance
        } ?: 0.0

    val displayAmount: String
        get() = amt.formatNumber()
    //endregion
}
