/*
 * Declares the Retrofit endpoints for time tracking: timesheet lists, summaries and details, group
 * approvals, daily entries and their change history, clocking in and out, project options, and
 * creating or deleting clock and hour entries. Several endpoints are declared more than once,
 * either as Call and suspend variants or as overloads that differ only in request body, so callers
 * choose the shape without a new path. Kotlin default arguments fill in omitted parameters before
 * Retrofit sees the call. Deletions carry a JSON body and therefore go through @HTTP rather than
 * @DELETE.
 */
package com.syrero.android.services

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query
import com.syrero.android.models.APIFormattedLocationDate
import com.syrero.android.models.LocationDate
import com.syrero.android.models.timeTracking.DorriLorDataAPI
import com.syrero.bamboodata.models.timeTracking.DorriLorDataResponse
import com.syrero.bamboodata.models.timeTracking.DorriLorResponse
import com.syrero.bamboodata.models.timeTracking.ClockInEntryLocationWrapper
import com.syrero.bamboodata.models.timeTracking.ClockOutAndApproveBody
import com.syrero.bamboodata.models.timeTracking.ClockOutEntryLocationWrapper
import com.syrero.android.models.timeTracking.DailyDetail
import com.syrero.android.models.timeTracking.HourEntryResponse
import com.syrero.bamboodata.models.timeTracking.ProjectOptions
import com.syrero.android.models.timeTracking.TimesheetDetail
import com.syrero.android.models.timeTracking.TimesheetDetailPadding
import com.syrero.bamboodata.models.timeTracking.TimesheetGroup
import com.syrero.bamboodata.models.timeTracking.TimesheetStats
import com.syrero.android.models.timeTracking.TimesheetSummary
import com.syrero.android.models.timeTracking.TimesheetsApprovalBody
import com.syrero.bamboodata.models.timeTracking.history.DailyDetailHistory

interface TimeTrackingService {

  /**
   * Omitting days sends days=365.
   */
  @GET("v1/time_tracking/employee/{employeeId}/timesheet_list")
  fun getTimesheetList(
    @Path("employeeId") employeeId: String,
    @Query("days") days: Int = 365
  ): Call<List<TimesheetStats>>

  @GET("v1/time_tracking/employee/{employeeId}/timesheet/summary")
  fun getCurrentTimesheetSummary(
    @Path("employeeId") employeeId: String
  ): Call<TimesheetSummary>

  /**
   * When timesheetId is omitted, the default empty string fills the path segment.
   */
  @GET("v1/time_tracking/employee/{employeeId}/timesheet/{timesheetId}")
  fun getTimesheetDetail(
    @Path("employeeId") employeeId: String,
    @Path("timesheetId") timesheetId: String = ""
  ): Call<TimesheetDetail>

  @GET("v1/time_tracking/employee/{employeeId}/timesheet/padding/{timesheetId}")
  fun getTimesheetDetailPadding(
    @Path("employeeId") employeeId: String,
    @Path("timesheetId") timesheetId: String = ""
  ): Call<TimesheetDetailPadding>

  @GET("v1/time_tracking/timesheets/group_with_persons/{groupId}")
  fun getTimesheetsByGroup(
    @Path("groupId") groupId: String? = ""
  ): Call<TimesheetGroup>

  @POST("v1/time_tracking/timesheets/clock_out_and_approve")
  fun postClockOutAndApprove(@Body clockOutBody: ClockOutAndApproveBody): Call<Unit>

  @HTTP(method = "POST", path = "v1/time_tracking/timesheets/approve", hasBody = true)
  fun approveTimesheets(@Body approvalBody: TimesheetsApprovalBody): Call<Unit>

  @GET("v1/time_tracking/employee/{employeeId}/daily_entries/{dailyDetailId}")
  fun getDailyDetail(
    @Path("employeeId") employeeId: String, @Path("dailyDetailId") dailyDetailId: String = ""
  ): Call<DailyDetail>

  @GET("v1/time_tracking/employee/{employeeId}/change_history/{date}")
  fun getDailyDetailHistory(
    @Path("employeeId") employeeId: String, @Path("date") date: String
  ): Call<DailyDetailHistory>

  /**
   * Suspend twin of getDailyDetailHistory for coroutine callers, returning the body directly.
   */
  @GET("v1/time_tracking/employee/{employeeId}/change_history/{date}")
  suspend fun getDailyDetailHistorySuspend(
    @Path("employeeId") employeeId: String, @Path("date") date: String
  ): DailyDetailHistory

  /**
   * Three postClockIn overloads share this path and differ only in body: none here, a location
   * wrapper, or clock data.
   */
  @POST("v1/time_tracking/clock_in/{employeeId}")
  fun postClockIn(@Path("employeeId") employeeId: String): Call<LocationDate>
  @POST("v1/time_tracking/clock_in/{employeeId}")
  fun postClockIn(
    @Path("employeeId") employeeId: String, @Body clockInLocation: ClockInEntryLocationWrapper
  ): Call<LocationDate>

  /**
   * Same DorriLorDataAPI body as postClockInData, but sent to the clock_in path and answered with
   * a LocationDate.
   */
  @POST("v1/time_tracking/clock_in/{employeeId}")
  fun postClockIn(@Path("employeeId") employeeId: String, @Body clockData: DorriLorDataAPI): Call<LocationDate>

  /**
   * Sends an APIFormattedLocationDate to the datetime clock-out path, unlike the postClockOut
   * overloads, which post to clock_out/{employeeId}.
   */
  @HTTP(method = "POST", path = "v1/time_tracking/employee/{employeeId}/clock_out/datetime", hasBody = true)
  fun postClockOutWithDateTime(
    @Path("employeeId") employeeId: String, @Body formattedLocationDate: APIFormattedLocationDate
  ): Call<PostClockOutWithDateResponse>

  /**
   * Body-less and location-wrapper overloads share this clock-out path.
   */
  @POST("v1/time_tracking/clock_out/{employeeId}")
  fun postClockOut(@Path("employeeId") employeeId: String): Call<LocationDate>

  @POST("v1/time_tracking/clock_out/{employeeId}")
  fun postClockOut(
    @Path("employeeId") employeeId: String, @Body clockOutLocation: ClockOutEntryLocationWrapper
  ): Call<LocationDate>

  @GET("v1/time_tracking/employee/{employeeId}/projects/options")
  fun getProjectSelectionOptions(@Path("employeeId") employeeId: String): Call<ProjectOptions>

  @POST("v1/time_tracking/employee/{employeeId}/clock_in/data")
  fun postClockInData(
    @Path("employeeId") employeeId: String, @Body clockData: DorriLorDataAPI
  ): Call<DorriLorDataResponse>

  @HTTP(method = "DELETE", path = "v1/time_tracking/clock_entries", hasBody = true)
  fun deleteEntry(@Body deleteEntriesBody: DeleteEntriesWrapper): Call<Unit>

  @HTTP(method = "DELETE", path = "v1/time_tracking/hour_entries", hasBody = true)
  fun deleteHourEntry(@Body deleteEntriesBody: DeleteHourEntriesWrapper): Call<Unit>

  /**
   * Batch-creates clock entries and returns a list of DorriLorResponse; the hour-entry post below
   * mirrors this.
   */
  @POST("v1/time_tracking/clock_entries")
  fun postTimeTrackingMultiDailyEntry(@Body multiTimeEntryBody: MultiTimeEntriesWrapper): Call<List<DorriLorResponse>>

  @POST("v1/time_tracking/hour_entries")
  fun postTimeTrackingMultiHourEntry(@Body multiHourEntryBody: MultiHourEntriesWrapper): Call<List<HourEntryResponse>>

  /**
   * Unlike the batch posts above, the daily-entry post expects no response body.
   */
  @POST("v1/time_tracking/daily_entries")
  fun postTimeTrackingSingleDailyEntry(@Body singleTimeEntryBody: SingleTimeEntriesWrapper): Call<Unit>
}
