/*
 * Retrofit endpoints for total rewards: an eligibility check whose answer is read from the raw
 * Response status, since no body is parsed, and a printable document streamed as a ResponseBody
 * wrapped in Result.
 */
package com.syrero.android.services

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming
import okhttp3.ResponseBody
import com.syrero.android.models.Error
import result.Result
interface TotalRewardsService {

    @GET("v1/total_rewards/{employeeId}")
    suspend fun getTotalRewardsEligibility(
        @Path("employeeId") employeeId: String
    ): Response<Unit>

    @Streaming
    @GET("v1/total_rewards/printable/{employeeId}")
    suspend fun getTotalRewardsPdf(
        @Path("employeeId") employeeId: String
    ): Result<ResponseBody, Error>

}
