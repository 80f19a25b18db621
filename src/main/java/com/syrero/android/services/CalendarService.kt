/*
 * Retrofit endpoint that fetches calendar events between two dates for a filter type. The dates
 * and the filter go as plain query strings, so callers format them before the call.
 */
package com.syrero.android.services

import retrofit2.http.GET
import retrofit2.http.Query

import com.syrero.android.models.Error
import com.syrero.android.models.calendar.CalendarResponse

import result.Result
interface CalendarService {

    @GET("v1/employees/calendar_events_with_persons")
    suspend fun getCalendarEvents(
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("filterType") filter: String
    ): Result<CalendarResponse, Error>
}
