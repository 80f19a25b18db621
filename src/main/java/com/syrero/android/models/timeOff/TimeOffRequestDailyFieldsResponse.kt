/*
 * Wraps the daily fields; daysOut defaults to an empty list.
 */
package com.syrero.android.models.timeOff

data class TimeOffRequestDailyFieldsResponse(val daysOut: List<TimeOffRequestDailyField> = emptyList())
