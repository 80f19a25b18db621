/*
 * Holds per-day default hours keyed by integer and the request's daily fields.
 */
package app.timeoff2

import com.syrero.android.models.timeOff.TimeOffRequestDailyField

data class AmountBreakdownData(
    val defaultHoursMap: Map<Int, Float>,
    val dailyFields: List<TimeOffRequestDailyField> = emptyList()
)
