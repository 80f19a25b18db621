package com.syrero.android.models.timeOff

import serialization.JsonKey

/**
 * balances is filled from the JSON key "calculator", not "balances".
 */
data class TimeOffCategoryDetails(
        val category: TimeOffCategory,
        val policySummary: String?,
        @JsonKey("calculator")
        val balances: List<BalanceData>?,
        val scheduledEvents: List<TimeOffRequestSummary>?,
        val totalHistoryRequestsCount: Int?,
        val historyRequests: List<TimeOffRequestSummary>?
)
