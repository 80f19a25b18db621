/*
 * Exposes one calendar-events endpoint in two forms with the same three required query parameters.
 * getCalendar returns a Call to run later. getCalendarItems suspends and returns the parsed
 * CalendarResponse, throwing on a non-2xx reply.
 */
package com.syrero.bamboodata.api.services

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import com.syrero.android.models.calendar.CalendarResponse

interface CalendarService {

    @GET("v1/employees/calendar_events_with_persons")
    fun getCalendar(
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("filterType") filter: String
    ): Call<CalendarResponse>

    @GET("v1/employees/calendar_events_with_persons")
    suspend fun getCalendarItems(
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("filterType") filter: String
    ): CalendarResponse
}
