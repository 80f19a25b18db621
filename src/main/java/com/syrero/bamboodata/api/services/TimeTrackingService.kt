/*
 * Declares the Retrofit endpoints for time tracking: reading timesheet summaries, details, lists,
 * daily entries and change history, posting and deleting clock and hour entries, approving
 * timesheets, and clocking in and out. Every method except getDailyDetailHistorySuspend returns a
 * Call, which sends nothing until the caller executes or enqueues it. Several clock-in and
 * clock-out methods share one path and differ only in the body they send, so the overload chosen
 * decides the payload.
 */
package com.syrero.bamboodata.api.services

import com.syrero.android.services.DeleteEntriesWrapper
import com.syrero.android.services.DeleteHourEntriesWrapper
import com.syrero.android.services.MultiHourEntriesWrapper
import com.syrero.android.services.MultiTimeEntriesWrapper
import com.syrero.android.services.PostClockOutWithDateResponse
import com.syrero.android.services.SingleTimeEntriesWrapper

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import com.syrero.bamboodata.domains.timeTracking.TimesheetDetailPadding
import com.syrero.android.models.APIFormattedLocationDate
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.DorriLorDataAPI
import com.syrero.bamboodata.models.timeTracking.DorriLorDataResponse
import com.syrero.bamboodata.models.timeTracking.DorriLorResponse
import com.syrero.bamboodata.models.timeTracking.ClockInEntryLocationWrapper
import com.syrero.bamboodata.models.timeTracking.ClockOutAndApproveBody
import com.syrero.bamboodata.models.timeTracking.ClockOutEntryLocationWrapper
import com.syrero.bamboodata.models.timeTracking.DailyDetailAPIResponse
import com.syrero.android.models.timeTracking.HourEntryResponse
import com.syrero.bamboodata.models.timeTracking.ProjectOptions
import com.syrero.bamboodata.models.timeTracking.TimesheetDetailAPIResponse
import com.syrero.bamboodata.models.timeTracking.TimesheetGroup
import com.syrero.bamboodata.models.timeTracking.TimesheetStats
import com.syrero.bamboodata.models.timeTracking.TimesheetSummaryAPIResponse
import com.syrero.bamboodata.models.timeTracking.TimesheetsApprovalBody
import com.syrero.bamboodata.models.timeTracking.history.DailyDetailHistory

interface TimeTrackingService {
    @GET("v1/time_tracking/employee/{employeeId}/timesheet/summary")
    fun getCurrentTimesheetSummary(
        @Path("employeeId") employeeId: String
    ): Call<TimesheetSummaryAPIResponse>

    /**
     * With the empty default timesheetId, the last segment is blank and the request goes to
     * .../padding/ with a trailing slash.
     */
    @GET("v1/time_tracking/employee/{employeeId}/timesheet/padding/{timesheetId}")
    fun getTimesheetDetailPadding(
        @Path("employeeId") employeeId: String,
        @Path("timesheetId") timesheetId: String = "",
    ): Call<TimesheetDetailPadding>

    /**
     * As with the padding call, omitting timesheetId sends an empty final path segment.
     */
    @GET("v1/time_tracking/employee/{employeeId}/timesheet/{timesheetId}")
    fun getTimesheetDetail(
        @Path("employeeId") employeeId: String,
        @Path("timesheetId") timesheetId: String = "",
    ): Call<TimesheetDetailAPIResponse>

    /**
     * days goes out as a query parameter and is 365 when the caller passes none, giving ?days=365.
     */
    @GET("v1/time_tracking/employee/{employeeId}/timesheet_list")
    fun getTimesheetList(
        @Path("employeeId") employeeId: String,
        @Query("days") days: Int = 365
    ): Call<List<TimesheetStats>>

    /**
     * An omitted dailyDetailId likewise leaves the path ending in daily_entries/.
     */
    @GET("v1/time_tracking/employee/{employeeId}/daily_entries/{dailyDetailId}")
    fun getDailyDetail(
        @Path("employeeId") employeeId: String,
        @Path("dailyDetailId") dailyDetailId: String = ""
    ): Call<DailyDetailAPIResponse>

    /**
     * Retrofit puts the date string into the path as passed, so the caller chooses its format.
     */
    @GET("v1/time_tracking/employee/{employeeId}/change_history/{date}")
    fun getDailyDetailHistory(
        @Path("employeeId") employeeId: String,
        @Path("date") date: String
    ): Call<DailyDetailHistory>

    /**
     * Same request as getDailyDetailHistory, but as a suspend function it returns the parsed body
     * directly, and Retrofit throws on a non-2xx response instead of handing back a Call.
     */
    @GET("v1/time_tracking/employee/{employeeId}/change_history/{date}")
    suspend fun getDailyDetailHistorySuspend(
        @Path("employeeId") employeeId: String,
        @Path("date") date: String
    ): DailyDetailHistory

    @GET("v1/time_tracking/timesheets/group_with_persons/{groupId}")
    fun getTimesheetsByGroup(
        @Path("groupId") groupId: String? = ""
    ): Call<TimesheetGroup>

    /**
     * Call<Unit> discards any response body, so only the HTTP status reports success.
     */
    @POST("v1/time_tracking/daily_entries")
    fun postTimeTrackingSingleDailyEntry(
        @Body singleTimeEntryBody: SingleTimeEntriesWrapper
    ): Call<Unit>

    /**
     * Unlike the single daily entry post, this returns a list of DorriLorResponse.
     */
    @POST("v1/time_tracking/clock_entries")
    fun postTimeTrackingMultiDailyEntry(
        @Body multiTimeEntryBody: MultiTimeEntriesWrapper
    ): Call<List<DorriLorResponse>>

    @POST("v1/time_tracking/hour_entries")
    fun postTimeTrackingMultiHourEntry(
        @Body multiHourEntryBody: MultiHourEntriesWrapper
    ): Call<List<HourEntryResponse>>

    @HTTP(method = "DELETE", path = "v1/time_tracking/clock_entries", hasBody = true)
    fun deleteEntry(@Body deleteEntriesBody: DeleteEntriesWrapper): Call<Unit>

    /**
     * Same body-carrying DELETE as deleteEntry, aimed at hour entries.
     */
    @HTTP(method = "DELETE", path = "v1/time_tracking/hour_entries", hasBody = true)
    fun deleteHourEntry(@Body deleteEntriesBody: DeleteHourEntriesWrapper): Call<Unit>

    @HTTP(method = "POST", path = "v1/time_tracking/timesheets/approve", hasBody = true)
    fun approveTimesheets(@Body approvalBody: TimesheetsApprovalBody): Call<Unit>

    @POST("v1/time_tracking/timesheets/clock_out_and_approve")
    fun postClockOutAndApprove(@Body clockOutBody: ClockOutAndApproveBody): Call<Unit>

    @GET("v1/time_tracking/employee/{employeeId}/projects/options")
    fun getProjectSelectionOptions(@Path("employeeId") employeeId: String): Call<ProjectOptions>

    /**
     * Clock-out with no body; the next overload hits the same path and adds location data.
     */
    @POST("v1/time_tracking/clock_out/{employeeId}")
    fun postClockOut(
        @Path("employeeId") employeeId: String,
    ): Call<LocationDate>

    @POST("v1/time_tracking/clock_out/{employeeId}")
    fun postClockOut(
        @Path("employeeId") employeeId: String,
        @Body clockOutLocation: ClockOutEntryLocationWrapper
    ): Call<LocationDate>

    /**
     * All three postClockIn overloads share this path: this one sends DorriLorDataAPI, the next
     * sends a location wrapper, and the last sends nothing.
     */
    @POST("v1/time_tracking/clock_in/{employeeId}")
    fun postClockIn(
        @Path("employeeId") employeeId: String,
        @Body clockData: DorriLorDataAPI
    ): Call<LocationDate>

    @POST("v1/time_tracking/clock_in/{employeeId}")
    fun postClockIn(
        @Path("employeeId") employeeId: String,
        @Body clockInLocation: ClockInEntryLocationWrapper
    ): Call<LocationDate>

    @POST("v1/time_tracking/clock_in/{employeeId}")
    fun postClockIn(
        @Path("employeeId") employeeId: String,
    ): Call<LocationDate>

    /**
     * Unlike postClockIn, this posts to the employee-scoped data path and returns
     * DorriLorDataResponse instead of LocationDate.
     */
    @POST("v1/time_tracking/employee/{employeeId}/clock_in/data")
    fun postClockInData(
        @Path("employeeId") employeeId: String,
        @Body clockData: DorriLorDataAPI,
    ): Call<DorriLorDataResponse>

    /**
     * Sends the clock-out time as an APIFormattedLocationDate body and, unlike postClockOut,
     * receives a PostClockOutWithDateResponse.
     */
    @HTTP(method = "POST", path = "v1/time_tracking/employee/{employeeId}/clock_out/datetime", hasBody = true)
    fun postClockOutWithDateTime(
        @Path("employeeId") employeeId: String,
        @Body formattedLocationDate: APIFormattedLocationDate
    ): Call<PostClockOutWithDateResponse>
}
