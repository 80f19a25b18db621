/*
 * Declares suspend endpoints for a chat feature. They post a message, patch feedback onto a
 * message by messageId, and page back through the history. Each returns SollaZaResponse data, the
 * history as a list. Each throws Retrofit's HttpException on a non-2xx reply, so callers must
 * catch it.
 */
package com.syrero.bamboodata.api.services

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import com.syrero.android.models.answers.SollaZaFeedbackRequest
import com.syrero.android.models.answers.SollaZaRequest
import com.syrero.android.models.answers.SollaZaResponse

interface SollaZaService {

    @POST("v1_1/answers/chat")
    suspend fun postChatRequest(@Body request: SollaZaRequest): SollaZaResponse

    @PATCH("v1/answers/chat/{messageId}")
    suspend fun patchFeedbackRequest(
        @Path("messageId") messageId: String,
        @Body request: SollaZaFeedbackRequest
    ): SollaZaResponse

    /**
     * limit is sent on every request; a null lastId (the first page) leaves that parameter out.
     */
    @GET("v1_1/answers/chat")
    suspend fun getChatHistoryRequest(
        @Query("limit") limit: Int,
        @Query("lastId")lastId: String?
    ): List<SollaZaResponse>
}
