/*
 * Bundles a category with its policy summary, balance rows, scheduled events and history; Gson
 * fills balances from the JSON key "calculator".
 */
package com.syrero.android.models.timeOff

import com.google.gson.annotations.SerializedName

data class TimeOffCategoryDetails(
        val category: TimeOffCategory,
        val policySummary: String?,
        @SerializedName("calculator")
        val balances: List<BalanceData>?,
        val scheduledEvents: List<TimeOffRequestSummary>?,
        val totalHistoryRequestsCount: Int?,
        val historyRequests: List<TimeOffRequestSummary>?
)
