/*
 * Streams an employee's printable total rewards PDF without buffering, so the caller reads and
 * closes it, and checks eligibility only through the status of a response with no body.
 */
package com.syrero.bamboodata.api.services

import retrofit2.Call
import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming

import okhttp3.ResponseBody

interface TotalRewardsService {
    @Streaming
    @GET("v1/total_rewards/printable/{employeeId}")
    fun getTotalRewardsPdf(@Path("employeeId") employeeId: String): Call<ResponseBody>

    @GET("v1/total_rewards/{employeeId}")
    suspend fun getTotalRewardsEligibility(@Path("employeeId") employeeId: String): Response<Unit>
}
