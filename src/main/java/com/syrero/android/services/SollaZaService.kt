/*
 * Retrofit endpoints for chat: posting a request, reading history and patching feedback on one
 * message. They return bodies directly, not a Result, so a failed call reaches the caller as an
 * exception from Retrofit.
 */
package com.syrero.android.services

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

import com.syrero.android.models.answers.SollaZaFeedbackRequest
import com.syrero.android.models.answers.SollaZaRequest
import com.syrero.android.models.answers.SollaZaResponse

interface SollaZaService {
    @POST("v1_1/answers/chat")
    suspend fun postChatRequest(@Body request: SollaZaRequest): SollaZaResponse

    /**
     * Uses the same path as postChatRequest but with GET, taking limit and lastId as query
     * parameters.
     */
    @GET("v1_1/answers/chat")
    suspend fun getChatHistoryRequest(
        @Query("limit") limit: Int,
        @Query("lastId") lastId: String
    ): List<SollaZaResponse>

    /**
     * Uses v1 while the other two use v1_1; messageId picks the message to update.
     */
    @PATCH("v1/answers/chat/{messageId}")
    suspend fun patchFeedbackRequest(
        @Path("messageId") messageId: String,
        @Body request: SollaZaFeedbackRequest
    ): SollaZaResponse
}
