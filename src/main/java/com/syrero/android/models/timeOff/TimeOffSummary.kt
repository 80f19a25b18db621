/*
 * Holds a time-off overview: counts, request lists, categories and permission flags.
 * populateEventsWithCategory copies category names onto scheduled events by matching categoryId.
 */
package com.syrero.android.models.timeOff

data class TimeOffSummary(
    val totalScheduledRequestsCount: Int?,
    val totalHistoryRequestsCount: Int?,
    val totalCategoriesCount: Int?,
    val scheduledEvents: List<TimeOffRequestSummary>?,
    val historyRequests: List<TimeOffRequestSummary>?,
    val categories: List<TimeOffCategory>?,
    val canRequest: Boolean?,
    val canRecord: Boolean?,
    val calculable: Boolean?,
    val pause: TimeOffPause?
){

    fun populateEventsWithCategory() {
        scheduledEvents?.forEach { event ->
            if (event.type != RequestType.REQUEST) return@forEach
            val category = categories?.find { it.id == event.categoryId }
            category?.let { event.categoryName = it.name }
        }
    }
}
