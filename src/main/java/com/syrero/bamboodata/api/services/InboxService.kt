/*
 * Declares the Retrofit endpoints behind the inbox: announcements, approval requests, employee
 * tasks with their comments and uploads, saved signatures and e-signature documents. Methods
 * returning Call do nothing until the caller executes or enqueues them. Suspend methods run when
 * awaited in a coroutine and throw on a non-2xx status. Retrofit fills each {name} placeholder
 * from the matching @Path argument and URL-encodes it. The interface holds no state, so every
 * path, query and body shape is defined here.
 */
package com.syrero.bamboodata.api.services

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Body
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import okhttp3.MultipartBody
import okhttp3.ResponseBody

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

interface InboxService {
    /**
     * Fetches the currently open step of an e-signature instance as the newer EsignatureDocument
     * model, unlike getEsignatureDocument, which returns EsignatureDocumentV1.
     */
    @GET("v1/esignature_instances/{esignatureInstanceId}/current_step")
    fun getNewEsignatureDocument(
        @Path("esignatureInstanceId") esignatureInstanceId: Int
    ): Call<EsignatureDocument>

    @GET("v1/company/announcements/{announcementId}")
    fun getAnnouncementDetails(
        @Path("announcementId") announcementId: Int
    ): Call<Announcement>

    @GET("v1/company/announcements")
    suspend fun getAnnouncementSummaries(
        @Query("page") page: Int,
        @Query("filter") filter: String
    ): AnnouncementSummaries


    @GET("v1/inbox/filter_options")
    fun getZalvaRixOptions(): Call<InboxFiltersResponse>

    /**
     * Same endpoint as getZalvaRixOptions. Change both paths together.
     */
    @GET("v1/inbox/filter_options")
    suspend fun getZalvaRixOptionsSuspend(): InboxFiltersResponse


    /**
     * Each map entry becomes one query parameter, so the caller decides which filter and paging
     * values are sent. An empty map sends the path with no query string.
     */
    @GET("v1_2/inbox/partial_with_persons")
    fun getInboxItems(
        @QueryMap query: Map<String, String>
    ): Call<InboxSummary>

    @GET("v1/inbox/approval_request/{requestId}/approvers/")
    fun getApprovalSteps(
        @Path("requestId") requestId: Int
    ): Call<ApprovalStepsResponse>

    @GET("v1/inbox/approval_request/{requestId}/details_with_persons")
    fun getValvoLioRequest(
        @Path("requestId") requestId: Int
    ): Call<ValvoLioDetailsResponse>

    /**
     * approveDeny becomes the last path segment, so the string the caller passes selects the
     * action the server runs for this request.
     */
    @POST("v1/inbox/approval_request/{requestId}/{approveDeny}")
    fun postValvoLioApproveOrDeny(
        @Path("requestId") requestId: Int,
        @Path("approveDeny") approveDeny: String
    ): Call<ValvoLioApproveDenyErrorWrapper>

    /**
     * requestId is a String here but an Int in the other approval_request methods; both render as
     * the same path text. With no return type, success is only the absence of an exception.
     */
    @POST("v1/inbox/approval_request/{requestId}/comment")
    suspend fun postValvoLioComment(
        @Path("requestId") requestId: String,
        @Body body: TaskCommentPostBody
    )

    @GET("v1/tasks/{taskId}")
    suspend fun getEmployeeTask(
        @Path("taskId") taskId: String
    ): EmployeeTaskResponse

    @DELETE("v1/tasks/{taskId}/files/{fileId}")
    fun deleteFile(
        @Path("taskId") taskId: Int,
        @Path("fileId") fileId: Int
    ): Call<ResponseBody>


    /**
     * PUT with no body. Because the call returns Unit, a failed status shows up only as a thrown
     * HttpException.
     */
    @PUT("v1/tasks/{taskId}/complete")
    suspend fun markTaskComplete(
        @Path("taskId") taskId: String
    )

    @POST("v1/tasks/{taskId}/comments")
    suspend fun postTaskComment(
        @Path("taskId") taskId: String,
        @Body body: TaskCommentPostBody
    )

    /**
     * Sent as multipart form data. The caller builds the MultipartBody.Part, including its form
     * name and file name.
     */
    @Multipart
    @POST("v1/tasks/{taskId}/documents")
    fun postTaskAttachment(
        @Path("taskId") taskId: String,
        @Part upload: MultipartBody.Part
    ): Call<ResponseBody>

    @Multipart
    @POST("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriod}/files")
    fun postAssessmentAttachment(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriod") reviewPeriod: String,
        @Part upload: MultipartBody.Part
    ): Call<ResponseBody>

    /**
     * The fixed usingNewExperience=true query is written into the path string, which is the only
     * difference from getSavedSignatureV1.
     */
    @GET("v1/users/{userId}/signatures?usingNewExperience=true")
    fun getSavedSignature(
        @Path("userId") userId: String
    ): Call<SavedSignatureResponse>

    @GET("v1/users/{userId}/signatures")
    fun getSavedSignatureV1(
        @Path("userId") userId: String
    ): Call<SavedSignatureResponse>

    /**
     * Uses the same method, path and body as postSaveSignatureV1, so both send identical requests.
     */
    @POST("v1/users/{userId}/signatures")
    fun postSaveSignature(
        @Path("userId") userId: String,
        @Body body: SignatureData
    ): Call<ResponseBody>

    @POST("v1/users/{userId}/signatures")
    fun postSaveSignatureV1(
        @Path("userId") userId: String,
        @Body body: SignatureData
    ): Call<ResponseBody>


    @GET("v1/employees/{employeeId}/esignatures")
    fun getEsignatureSummaries(
        @Path("employeeId") employeeId: String
    ): Call<List<EsignatureSummary>>

    @GET("v1/employees/{employeeId}/esignature/{workflowId}")
    fun getEsignatureDocument(
        @Path("employeeId") employeeId: String?,
        @Path("workflowId") workflowId: Int,
    ): Call<EsignatureDocumentV1>

    /**
     * The fields are serialized as a JSON array. No fields still sends a request.
     */
    @POST("v1/employees/{employeeId}/esignature/{workflowId}")
    fun postEsignatureFieldsV1(
        @Path("employeeId") employeeId: String?,
        @Path("workflowId") workflowId: Int,
        @Body vararg body: PostedEsignatureField
    ): Call<EsignaturePostedFieldResponseBody>

    /**
     * Posts the same field array as postEsignatureFieldsV1, but to the finish_later sub-path.
     */
    @POST("v1/employees/{employeeId}/esignature/{workflowId}/finish_later")
    fun postEsignatureFieldsForLater(
        @Path("employeeId") employeeId: String?,
        @Path("workflowId") workflowId: Int,
        @Body vararg body: PostedEsignatureField
    ): Call<EsignaturePostedFieldResponseBody>

    @Streaming
    @GET("v1/esignatures/pdf/{fileId}")
    fun downloadEsignaturePDF(
        @Path("fileId") fileId: Int
    ): Call<ResponseBody>
}
