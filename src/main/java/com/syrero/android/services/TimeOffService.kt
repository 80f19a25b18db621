/*
 * Declares the Retrofit endpoints for time off: querying and editing requests, leave types,
 * balances and estimates, holidays, who is out, request details, approval actions, comments and
 * per-day fields. Paths are relative and resolve against the Retrofit instance's base URL. Methods
 * returning Call do nothing until the caller executes or enqueues the call, while suspend methods
 * perform the request and return the parsed body directly. History pages use a full @Url built by
 * the companion, so page and limit travel inside that string rather than as @Query parameters.
 */
package com.syrero.android.services

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import com.syrero.android.models.calendar.CalendarItem
import com.syrero.android.models.timeOff.BypassTimeOffResponseWrapper
import com.syrero.android.models.timeOff.EditTimeOffRequestBody
import com.syrero.android.models.timeOff.EditTimeOffRequestResponse
import com.syrero.android.models.timeOff.NewTimeOffRequestBody
import com.syrero.android.models.timeOff.TimeOffCategoryDetails
import com.syrero.android.models.timeOff.TimeOffCategoryHistoryRequests
import com.syrero.android.models.timeOff.TimeOffDetailsResponse
import com.syrero.android.models.timeOff.TimeOffEstimate
import com.syrero.android.models.timeOff.TimeOffRequest
import com.syrero.android.models.timeOff.TimeOffRequestDailyFieldsResponse
import com.syrero.android.models.timeOff.TimeOffSummary
import com.syrero.bamboodata.models.timeOff.TimeOffType

interface TimeOffService {
  @GET("v1/time_off/requests/")
  fun getTimeOffRequests(@QueryMap query: Map<String, String>): Call<List<TimeOffRequest>>

  @GET("v1/time_off/employees/{employeeId}/types")
  suspend fun getTimeOffTypes(@Path("employeeId") employeeId: String): List<TimeOffType>

  /**
   * Same endpoint as getTimeOffTypes, exposed as a Call for callers outside coroutines.
   */
  @GET("v1/time_off/employees/{employeeId}/types")
  fun getTimeOffTypesForEmployee(@Path("employeeId") employeeId: String): Call<List<TimeOffType>>

  @PUT("v1/employees/{employeeId}/time_off/request/")
  fun requestTimeOff(
    @Path("employeeId") employeeId: String,
    @Body body: NewTimeOffRequestBody
  ): Call<TimeOffRequest>

  /**
   * Takes the same body as requestTimeOff but posts it to the record path and expects no response
   * body.
   */
  @POST("v1/time_off/employees/{employeeId}/record/")
  fun recordTimeOff(
    @Path("employeeId") employeeId: String,
    @Body body: NewTimeOffRequestBody
  ): Call<Unit>

  @POST("v1/time_off/requests/{requestId}/edit/")
  fun editTimeOffRequest(
    @Path("requestId") requestId: String,
    @Body body: EditTimeOffRequestBody
  ): Call<EditTimeOffRequestResponse>

  @GET("v1/time_off/whos_out")
  fun getWhosOut(
    @Query("start") startDate: String,
    @Query("end") endDate: String,
    @Query("filter") filter: String
  ): Call<List<CalendarItem>>

  @GET("v1_1/time_off/employees/{employeeId}/summary")
  fun getTimeOffSummary(
    @Path("employeeId") employeeId: String,
    @Query("historyItemsCount") historyItemsCount: Int?,
    @Query("endDate") endDate: String?,
  ): Call<TimeOffSummary>

  @GET("v1/time_off/employees/{employeeId}/calculator/")
  fun estimateTimeOff(
    @Path("employeeId") employeeId: String,
    @Query("end") endDate: String?,
  ): Call<List<TimeOffEstimate>>

  @GET("v1_1/time_off/employees/{employeeId}/category/{categoryId}")
  fun getTimeOffCategoryDetails(
    @Path("employeeId") employeeId: String,
    @Path("categoryId") categoryId: String,
    @Query("decimalSeparator") decimalSeparator: String?
  ): Call<TimeOffCategoryDetails>

  @GET("v1/holidays/employees/{employeeId}")
  fun getHolidays(
    @Path("employeeId") employeeId: String,
    @Query("start") startDate: String,
    @Query("end") endDate: String,
  ): Call<List<CalendarItem>>

  @GET("v1/holidays/employees/{employeeId}")
  suspend fun getHolidaysList(
    @Path("employeeId") employeeId: String,
    @Query("start") startDate: String?,
    @Query("end") endDate: String?,
  ): List<CalendarItem>

  /**
   * url can come from paginatedCategoryHistoryRequestsUrl; a relative value resolves against the
   * base URL.
   */
  @GET
  suspend fun getTimeOffHistoryRequests(@Url url: String): TimeOffCategoryHistoryRequests

  @GET("v1_1/time_off/request/{requestId}/details_with_persons")
  fun getTimeOffDetails(@Path("requestId") requestId: String): Call<TimeOffDetailsResponse>

  @POST("v1/time_off/requests/{requestId}/{type}")
  fun approveOrDenyTimeOff(
    @Path("requestId") requestId: String,
    @Path("type") type: String
  ): Call<BypassTimeOffResponseWrapper>


  /**
   * type is spliced into the last segment, so type "x" requests
   * v1/time_off/requests/{requestId}/x_and_bypass, while approveOrDenyTimeOff uses the bare
   * segment.
   */
  @POST("v1/time_off/requests/{requestId}/{type}_and_bypass")
  fun bypassApproveOrDenyTimeOff(
    @Path("requestId") requestId: String,
    @Path("type") type: String
  ): Call<Unit>

  @Headers("Content-Type: application/json")
  @PUT("v1/time_off/request/{requestId}/comment")
  fun addComment(
    @Path("requestId") requestId: String,
    @Body body: AddCommentBody
  ): Call<Boolean>

  @Headers("Content-Type: application/json")
  @PUT("v1/time_off/requests/{requestId}/status")
  fun changeTimeOff(
    @Path("requestId") requestId: String,
    @Body body: ChangeTimeOffBody
  ): Call<Boolean>

  /**
   * The employee id goes out as eid; the nullable dates and request id are left off when null.
   */
  @GET("v1/time_off/requests/daily_fields")
  fun getTimeOffRequestDailyFields(
    @Query("eid") employeeId: String,
    @Query("type") type: String,
    @Query("startDate") startDate: String?,
    @Query("endDate") endDate: String?,
    @Query("id") requestId: String?
  ): Call<TimeOffRequestDailyFieldsResponse?>

  companion object {
    // An empty categoryId omits the category segment. Example: employeeId "7", categoryId "" gives
    // v1_1/time_off/employees/7/history_requests?page=1&limit=10; categoryId "3", page 2 gives
    // v1_1/time_off/employees/7/category/3/history_requests?page=2&limit=10. Values are inserted
    // without URL encoding.
    fun paginatedCategoryHistoryRequestsUrl(employeeId: String, categoryId: String, page: Int = 1, limit: Int = 10): String {
      if (categoryId.isEmpty()) {
        return "v1_1/time_off/employees/$employeeId/history_requests?page=$page&limit=$limit"
      }
      return "v1_1/time_off/employees/$employeeId/category/$categoryId/history_requests?page=$page&limit=$limit"
    }
  }
}
