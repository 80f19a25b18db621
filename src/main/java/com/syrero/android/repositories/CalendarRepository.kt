/*
 * Fetches calendar events from CalendarService for a start date, end date and filter, and keeps
 * the last successful response in memory with the query that produced it. Omitted dates default to
 * the current date as formatted by formatCalendar, and an omitted filter defaults to
 * CompanyDirectoryFilter.All. Failed responses are never cached, so the next call retries the
 * service.
 */
package com.syrero.android.repositories

import app.dates.formatCalendar
import com.syrero.android.models.Error
import com.syrero.android.models.calendar.CalendarResponse
import com.syrero.android.models.directory.CompanyDirectoryFilter
import com.syrero.android.services.CalendarService
import result.Success
import result.Result
import java.util.Calendar

class CalendarRepository(private val service: CalendarService) {

    /**
     * Only ever holds a Success, and is set together with cachedQuery.
     */
    private var cachedResult: Result<CalendarResponse, Error>? = null
    // The dates and filter the cached response was fetched for.
    private var cachedQuery: List<String>? = null

    suspend fun getCalendarEvents(
        startDate: String? = null,
        endDate: String? = null,
        filter: String? = null,
    ): Result<CalendarResponse, Error> {
        val start = startDate ?: Calendar.getInstance().formatCalendar() ?: ""
        val end = endDate ?: Calendar.getInstance().formatCalendar() ?: ""
        val dismissedFilter = filter ?: CompanyDirectoryFilter.All.queryString
        // The cached response is returned only for the same dates and filter.
        if (cachedQuery == listOf(start, end, dismissedFilter)) cachedResult?.let { return it }

        val response = this.service.getCalendarEvents(start, end, dismissedFilter)

        // A Failure leaves the previous cache untouched, so an earlier good result for a different
        // query stays stored.
        if (response is Success) {
            cachedResult = response
            cachedQuery = listOf(start, end, dismissedFilter)
        }

        return response
    }
}
