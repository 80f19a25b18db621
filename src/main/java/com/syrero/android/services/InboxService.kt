/*
 * Declares the Retrofit endpoints for the inbox and related features. These cover inbox listing
 * and filters, employee tasks with attachments and comments, e-signature documents and saved
 * signatures, ValvoLio approval requests, company announcements and assessment uploads. Each
 * method is a suspend function whose reply is typed as a Result holding either the named model or
 * Error, so callers branch on that Result. Paths are relative and resolve against the base URL of
 * the Retrofit instance that builds this interface, and every @Path value is substituted and
 * percent-encoded before sending.
 */
package com.syrero.android.services

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import com.syrero.android.models.Error
import com.syrero.android.models.announcements.Announcement
import com.syrero.android.models.announcements.AnnouncementSummaries
import com.syrero.android.models.esignatures.EsignatureDocument
import com.syrero.android.models.esignatures.EsignatureDocumentV1
import com.syrero.android.models.esignatures.EsignaturePostedFieldResponseBody
import com.syrero.android.models.esignatures.EsignatureSummary
import com.syrero.android.models.esignatures.PostedEsignatureField
import com.syrero.android.models.esignatures.SavedSignatureResponse
import com.syrero.android.models.esignatures.SignatureData
import com.syrero.android.models.inbox.ApprovalStepsResponse
import com.syrero.android.models.inbox.EmployeeTaskResponse
import com.syrero.android.models.inbox.InboxFiltersResponse
import com.syrero.android.models.inbox.InboxSummary
import com.syrero.android.models.inbox.TaskCommentPostBody
import com.syrero.android.models.inbox.genericApprovals.ValvoLioApproveDenyErrorWrapper
import com.syrero.android.models.inbox.genericApprovals.ValvoLioDetailsResponse
import result.Result
interface InboxService {
    @GET("v1/inbox/filter_options")
    suspend fun getZalvaRixOptions(): Result<InboxFiltersResponse, Error>

    /**
     * Each map entry becomes one query parameter in the map's iteration order, so a map holding a
     * to 1 and b to 2 requests partial_with_persons?a=1&b=2, and an empty map sends the bare path.
     */
    @GET("v1_2/inbox/partial_with_persons")
    suspend fun getInboxItems(@QueryMap query: Map<String, String>): Result<InboxSummary, Error>

    @GET("v1/tasks/{taskId}")
    suspend fun getEmployeeTask(@Path("taskId") taskId: String): Result<EmployeeTaskResponse, Error>

    @PUT("v1/tasks/{taskId}/complete")
    suspend fun markTaskComplete(@Path("taskId") taskId: String): Result<Unit, Error>

    @GET("v1/employees/{employeeId}/esignature/{workflowId}")
    suspend fun getEsignatureDocument(
        @Path("employeeId") employeeId: String,
        @Path("workflowId") workflowId: Int,
    ): Result<EsignatureDocumentV1, Error>

    /**
     * Submits the filled field values for one workflow; postEsignatureFieldsForLater sends the
     * same array shape to the finish_later subpath, so the two differ only in the URL the server
     * receives.
     */
    @POST("v1/employees/{employeeId}/esignature/{workflowId}")
    suspend fun postEsignatureFieldsV1(
        @Path("employeeId") employeeId: String,
        @Path("workflowId") workflowId: Int,
        @Body body: Array<PostedEsignatureField>,
    ): Result<EsignaturePostedFieldResponseBody, Error>

    @POST("v1/employees/{employeeId}/esignature/{workflowId}/finish_later")
    suspend fun postEsignatureFieldsForLater(
        @Path("employeeId") employeeId: String,
        @Path("workflowId") workflowId: Int,
        @Body body: Array<PostedEsignatureField>,
    ): Result<EsignaturePostedFieldResponseBody, Error>

    @GET("v1/employees/{employeeId}/esignatures")
    suspend fun getEsignatureSummaries(@Path("employeeId") employeeId: String): Result<List<EsignatureSummary>, Error>

    /**
     * Looks up the current step by e-signature instance id, whereas getEsignatureDocument is keyed
     * by employee and workflow and returns the V1 model.
     */
    @GET("v1/esignature_instances/{esignatureInstanceId}/current_step")
    suspend fun getNewEsignatureDocument(@Path("esignatureInstanceId") esignatureInstanceId: Int): Result<EsignatureDocument, Error>

    @GET("v1/esignatures/pdf/{fileId}")
    @Streaming
    suspend fun downloadEsignaturePDF(@Path("fileId") fileId: Int): Result<ResponseBody, Error>

    /**
     * Uploads a single part; the caller builds the MultipartBody.Part with its own form name, file
     * name and media type, and the server reply comes back unparsed.
     */
    @Multipart
    @POST("v1/tasks/{taskId}/documents")
    suspend fun postTaskAttachment(
        @Path("taskId") taskId: String,
        @Part upload: MultipartBody.Part,
    ): Result<ResponseBody, Error>

    @POST("v1/tasks/{taskId}/comments")
    suspend fun postTaskComment(@Path("taskId") taskId: String, @Body body: TaskCommentPostBody): Result<Unit, Error>

    /**
     * Here taskId is an Int, which Retrofit writes into the path as its decimal text.
     */
    @DELETE("v1/tasks/{taskId}/files/{fileId}")
    suspend fun deleteFile(@Path("taskId") taskId: Int, @Path("fileId") fileId: Int): Result<ResponseBody, Error>

    @GET("v1/inbox/approval_request/{requestId}/details_with_persons")
    suspend fun getValvoLioRequest(@Path("requestId") requestId: Int): Result<ValvoLioDetailsResponse, Error>

    /**
     * approveDeny becomes the last path segment, so one method serves both actions on the same
     * request; being percent-encoded, a slash in it stays inside that segment, and only Retrofit's
     * empty body is sent.
     */
    @POST("v1/inbox/approval_request/{requestId}/{approveDeny}")
    suspend fun postValvoLioApproveOrDeny(
        @Path("requestId") requestId: Int,
        @Path("approveDeny") approveDeny: String,
    ): Result<ValvoLioApproveDenyErrorWrapper, Error>

    /**
     * Takes requestId as a String and reuses TaskCommentPostBody, the body type postTaskComment
     * also sends.
     */
    @POST("v1/inbox/approval_request/{requestId}/comment")
    suspend fun postValvoLioComment(
        @Path("requestId") requestId: String,
        @Body body: TaskCommentPostBody,
    ): Result<Unit, Error>

    /**
     * The fixed query usingNewExperience=true is part of the relative URL, so every call carries
     * it, while getSavedSignatureV1 requests the same path without it.
     */
    @GET("v1/users/{userId}/signatures?usingNewExperience=true")
    suspend fun getSavedSignature(@Path("userId") userId: String): Result<SavedSignatureResponse, Error>

    @GET("v1/users/{userId}/signatures")
    suspend fun getSavedSignatureV1(@Path("userId") userId: String): Result<SavedSignatureResponse, Error>

    /**
     * postSaveSignatureV1 below declares the same path, method and body, so both produce identical
     * requests.
     */
    @POST("v1/users/{userId}/signatures")
    suspend fun postSaveSignature(
        @Path("userId") userId: String,
        @Body body: SignatureData,
    ): Result<ResponseBody, Error>

    @POST("v1/users/{userId}/signatures")
    suspend fun postSaveSignatureV1(
        @Path("userId") userId: String,
        @Body body: SignatureData,
    ): Result<ResponseBody, Error>


    /**
     * Both query values are required and sent on every call, with page written as decimal text.
     */
    @GET("v1/company/announcements")
    suspend fun getAnnouncementSummaries(
        @Query(value = "page") page: Int,
        @Query(value = "filter") filter: String,
    ): Result<AnnouncementSummaries, Error>

    @GET("v1/company/announcements/{announcementId}")
    suspend fun getAnnouncementDetails(@Path("announcementId") announcementId: Int): Result<Announcement, Error>

    /**
     * upload is nullable, and Retrofit leaves a null part out of the multipart body.
     */
    @POST("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriod}/files")
    @Multipart
    suspend fun postAssessmentAttachment(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriod") reviewPeriod: String,
        @Part upload: MultipartBody.Part?,
    ): Result<ResponseBody, Error>

    /**
     * The trailing slash after approvers is kept, so the server sees that exact URL.
     */
    @GET("v1/inbox/approval_request/{requestId}/approvers/")
    suspend fun getApprovalSteps(@Path("requestId") requestId: Int): Result<ApprovalStepsResponse, Error>

}
