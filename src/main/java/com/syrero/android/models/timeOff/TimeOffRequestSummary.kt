/*
 * Summarises one time off request for display; holidayDetails turns amount, dates and name into
 * one line of text.
 */
package com.syrero.android.models.timeOff

import app.util.isSameDay
import app.dates.isWhole
import java.util.Calendar

data class TimeOffRequestSummary(
    val id: String?,
    val type: RequestType = RequestType.REQUEST,
    val startDate: Calendar?,
    val endDate: Calendar?,
    val amount: Double?,
    val status: String?,
    val categoryId: String?,
    val icon: String?,
    val unit: String?,
    val name: String?
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var categoryName: String? = null


    val holidayDetails: String get() {
        if (amount != null && amount > 0) {
            // When isWhole holds, the amount prints as an Int with no decimal part.
            val amountDisplay = if (amount.isWhole()) amount.toInt() else amount
            // A missing start or end date counts as several days and gets the per-day wording.
            val oneDay = endDate != null && startDate?.isSameDay(endDate) == true
            return if (oneDay) {
                "$amountDisplay hours for $name"
            } else {
                "$amountDisplay hours/day for $name"
            }
        }
        return name ?: ""
    }
}
