/*
 * Retrofit interface for the time-off endpoints, with relative paths resolved against the client's
 * base URL. Reads return typed models. The three PUT calls take a prebuilt string body and report
 * a Boolean.
 */
package com.syrero.bamboodata.services

import com.syrero.bamboodata.models.TimeOffEstimate
import com.syrero.bamboodata.models.TimeOffRequest
import com.syrero.bamboodata.models.TimeOffTypes
import retrofit.Call
import retrofit.http.Body
import retrofit.http.GET
import retrofit.http.PUT
import retrofit.http.Path
import retrofit.http.Query
import retrofit.http.QueryMap

interface TimeOffService {
    @GET("v1/meta/time_off/types/?mode=request")
    fun getTimeOffTypes(): Call<TimeOffTypes>

    /**
     * The map, such as one from TimeOffQuery.query(), is sent as query parameters. A missing key
     * is simply not sent.
     */
    @GET("v1/time_off/requests/")
    fun getTimeOffRequests(@QueryMap queryOptions: Map<String, String>): Call<List<TimeOffRequest>>

    @GET("v1/time_off/request/{requestId}/details")
    fun getTimeOffDetails(@Path("requestId") requestId: String): Call<TimeOffRequest>

    /**
     * The body is sent as a raw string, such as the XML from RequestTimeOffBody.body().
     */
    @PUT("v1/employees/{employeeId}/time_off/request/")
    fun requestTimeOff(@Path("employeeId") employeeId: String, @Body body: String): Call<Boolean>

    @PUT("v1/time_off/request/{requestId}/comment")
    fun addComment(@Path("requestId") requestId: String, @Body body: String): Call<Boolean>

    @PUT("v1/time_off/requests/{requestId}/status/")
    fun changeTimeOff(@Path("requestId") requestId: String, @Body body: String): Call<Boolean>

    /**
     * The end date is passed as an already formatted string.
     */
    @GET("v1/employees/{employeeId}/time_off/calculator/")
    fun estimateTimeOff(@Path("employeeId") employeeId: String, @Query("end") end: String): Call<List<TimeOffEstimate>>
}
