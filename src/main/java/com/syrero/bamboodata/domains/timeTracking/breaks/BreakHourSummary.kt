/*
 * Serializable pair of paid and unpaid break-hour totals.
 */
package com.syrero.bamboodata.domains.timeTracking.breaks

import java.io.Serializable

data class BreakHourSummary(
        val totalPaidHours: Double,
        val totalUnpaidHours: Double)
    : Serializable
{
    companion object
    {
        // Sample value: half an hour each.
        val mockData = BreakHourSummary (0.5, 0.5)
    }
}
