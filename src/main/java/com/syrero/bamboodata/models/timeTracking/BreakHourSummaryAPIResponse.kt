/*
 * Carries paid and unpaid break-hour totals from an API response and copies them unchanged into a
 * BreakHourSummary.
 */
package com.syrero.bamboodata.models.timeTracking

import com.syrero.bamboodata.domains.timeTracking.breaks.BreakHourSummary

import java.io.Serializable

data class BreakHourSummaryAPIResponse(
	val totalPaidHours: Double,
	val totalUnpaidHours: Double
) : Serializable {
	fun toBreakHourSummary() = BreakHourSummary(
		totalPaidHours = totalPaidHours,
		totalUnpaidHours = totalUnpaidHours
	)
}
