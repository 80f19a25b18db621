package com.syrero.android.repositories

import app.dates.formatCalendar
import com.syrero.android.models.Error
import com.syrero.android.models.calendar.CalendarResponse
import com.syrero.android.models.directory.CompanyDirectoryFilter
import com.syrero.android.services.CalendarService
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import java.util.Calendar

class CalendarRepository(private val service: CalendarService) {

    /**
     * Only successful responses are kept, so an error is retried on the next call.
     */
    private var cachedResult: Result<CalendarResponse, Error>? = null

    suspend fun getCalendarEvents(
        startDate: String? = null,
        endDate: String? = null,
        filter: String? = null,
    ): Result<CalendarResponse, Error> {
        // Once cached, the first response is returned whatever dates or filter are passed later.
        cachedResult?.let { return it }
        // A missing start or end defaults to today.
        val start = startDate ?: formatCalendar(Calendar.getInstance())
        val end = endDate ?: formatCalendar(Calendar.getInstance())
        val dismissedFilter = filter ?: CompanyDirectoryFilter.All.queryString

        val response = this.service.getCalendarEvents(start, end, dismissedFilter)

        if (response is Ok) {
            cachedResult = response
        }

        return response
    }
}
