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
        val start = startDate ?: Calendar.getInstance().formatCalendar() ?: ""
        val end = endDate ?: Calendar.getInstance().formatCalendar() ?: ""
        val dismissedFilter = filter ?: CompanyDirectoryFilter.All.queryString

        val response = this.service.getCalendarEvents(start, end, dismissedFilter)

        if (response is Success) {
            cachedResult = response
        }

        return response
    }
}
