/*
 * Declares the Retrofit endpoints for job applications: listing them overall or per job, reading
 * one application's details, counts, movement and duplicates, changing its status and rating,
 * managing comments, sending or rescheduling emails, and fetching attached files. Retrofit turns
 * each annotated method into an HTTP request. It fills path placeholders and query names from the
 * annotations and converts the response body into the declared model type. The methods share no
 * state, and each request is keyed by an application, job, comment, template, batch or file id.
 */
package com.syrero.bamboodata.api.services

import com.syrero.android.services.ApplicationListResponse
import com.syrero.android.services.EmailBody
import com.syrero.android.services.RatingBody
import com.syrero.android.services.RescheduleEmailBody
import com.syrero.android.services.RescheduleEmailResponse
import com.syrero.android.services.StatusBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import okhttp3.ResponseBody
import com.syrero.bamboodata.api.models.CommentBodyInfo
import com.syrero.android.models.ats.Application
import com.syrero.android.models.ats.ApplicationDetail
import com.syrero.android.models.ats.CandidateDetailsCounts
import com.syrero.android.models.ats.CandidateEmailsSummary
import com.syrero.android.models.ats.EmailInfoV1
import com.syrero.android.models.ats.GenericReturn
import com.syrero.android.models.ats.MovementWrapper
import com.syrero.android.models.ats.StatusOption
import com.syrero.android.models.ats.notes.HistoryWrapper
import com.syrero.android.models.files.FileStatusInfo
import com.syrero.android.models.filtersAndSorts.FilterOptions
import com.syrero.android.models.filtersAndSorts.SortOption

interface ApplicationService {

    /**
     * Kotlin fills in defaults before Retrofit sees the call, so includeApplicationStatusCounts is
     * always sent (1 unless overridden) and every null filter is left off. For example,
     * getApplications(page = 2) requests applications?page=2&includeApplicationStatusCounts=1,
     * with parameters in declaration order.
     */
    @GET("v1/applicant_tracking/applications")
    fun getApplications(
        @Query("sortBy") sortId: String? = null,
        @Query("applicationStatusId") statusId: Int? = null,
        @Query("applicationStatus") groupStatusId: String? = null,
        @Query("jobStatus") jobStatus: String? = null,
        @Query("page") page: Int? = null,
        @Query("includeApplicationStatusCounts") includeCounts: Int = 1
    ): Call<ApplicationListResponse>

    @GET("v1/applicant_tracking/applications/status/filter_options")
    fun getApplicationsFilterOptions(): Call<FilterOptions>

    @GET("v1/applicant_tracking/applications/sort_options")
    fun getApplicationsSortOptions(): Call<List<SortOption>>

    @GET("v1/applicant_tracking/applications/{applicationId}/counts")
    fun getApplicationCounts(@Path("applicationId") applicationId: String? = null): Call<CandidateDetailsCounts>

    @GET("v1/applicant_tracking/applications/{applicationId}/movement")
    fun getMovement(@Path("applicationId") applicationId: String? = null): Call<MovementWrapper>

    /**
     * Unlike getApplications, jobStatus defaults to ALL here, so it is sent unless the caller
     * passes null explicitly.
     */
    @GET("v1/applicant_tracking/jobs/{jobId}/applications")
    fun getJobApplications(
        @Path("jobId") jobId: String,
        @Query("sortBy") sortId: String? = null,
        @Query("applicationStatusId") statusId: Int? = null,
        @Query("applicationStatus") groupStatusId: String? = null,
        @Query("page") page: Int? = null,
        @Query("jobStatus") jobStatus: String? = "ALL",
        @Query("includeApplicationStatusCounts") includeCounts: Int = 1
    ): Call<ApplicationListResponse>

    @GET("v1/applicant_tracking/applications/{applicationId}/also_considered")
    fun getAlsoConsidered(@Path("applicationId") applicationId: String? = null): Call<List<Application>>

    @GET("v1/applicant_tracking/applications/{applicationId}/duplicates")
    fun getDuplicates(@Path("applicationId") applicationId: String? = null): Call<List<Application>>

    @GET("v1/hiring/applications/{applicationId}")
    fun getApplicationDetails(@Path("applicationId") applicationId: String? = null): Call<ApplicationDetail>

    @GET("v1/applicant_tracking/applications/{applicationId}/status/options")
    fun getStatusOptions(@Path("applicationId") applicationId: String? = null): Call<List<StatusOption>>

    @POST("v1/applicant_tracking/applications/{applicationId}/status")
    fun postStatus(
        @Path("applicationId") applicationId: String? = null,
        @Body body: StatusBody
    ): Call<GenericReturn>

    @POST("v1/applicant_tracking/applications/{applicationId}/ratings")
    fun postRating(
        @Path("applicationId") applicationId: String? = null,
        @Body body: RatingBody
    ): Call<GenericReturn>

    @DELETE("v1/applicant_tracking/applications/{applicationId}/ratings")
    fun deleteRating(@Path("applicationId") applicationId: String? = null): Call<Unit>

    @GET("v1/applicant_tracking/applications/{applicationId}/comments/history")
    fun getLorvoFen(@Path("applicationId") applicationId: String? = null): Call<List<LorvoFenWrapper>>

    /**
     * deleteNote and editComment target the same URL and differ only in HTTP method: DELETE sends
     * no body, while PUT sends CommentBodyInfo.
     */
    @DELETE("v1/applicant_tracking/applications/{applicationId}/comments/{commentId}")
    fun deleteNote(
        @Path("applicationId") applicationId: String? = null,
        @Path("commentId") commentId: String? = null
    ): Call<Unit>

    @PUT("v1/applicant_tracking/applications/{applicationId}/comments/{commentId}")
    fun editComment(
        @Path("applicationId") applicationId: String? = null,
        @Path("commentId") commentId: String? = null,
        @Body body: CommentBodyInfo
    ): Call<Unit>

    @GET("v1/applicant_tracking/applications/{applicationId}/notes")
    fun getApplicationHistory(@Path("applicationId") applicationId: String? = null): Call<List<HistoryWrapper>>

    /**
     * This method has no declared return type, so it resumes with Unit on a 2xx reply and throws
     * HttpException otherwise. The Call methods instead leave the status check to the caller.
     */
    @POST("v1/applicant_tracking/applications/{applicationId}/comments")
    suspend fun createComment(
        @Path("applicationId") applicationId: String? = null,
        @Body body: CommentBodyInfo
    )

    @GET("v1/applicant_tracking/applications/{applicationId}/templates/email")
    fun getEmailTemplates(@Path("applicationId") applicationId: String? = null): Call<List<EmailInfoV1>>

    @GET("v1/applicant_tracking/applications/{applicationId}/templates/{templateId}")
    fun getTemplateDetails(
        @Path("applicationId") applicationId: String? = null,
        @Path("templateId") templateId: String? = null
    ): Call<EmailInfoV1>

    @POST("v1/applicant_tracking/applications/{applicationId}/emails")
    fun createEmail(
        @Path("applicationId") applicationId: String? = null,
        @Body body: EmailBody
    ): Call<Unit>

    @PUT("v1/hiring/email_batches/{batchid}/reschedule")
    fun rescheduleEmail(
        @Path("batchid") batchId: Int? = null,
        @Body body: RescheduleEmailBody
    ): Call<RescheduleEmailResponse>

    @DELETE("v1/hiring/email_batches/{batchid}")
    fun cancelEmail(@Path("batchid") batchId: Int? = null): Call<ResponseBody>

    @GET("v1/hiring/applications/{applicationId}/emails")
    fun getEmails(@Path("applicationId") applicationId: Int): Call<CandidateEmailsSummary>

    @GET("v1/hiring/applications/{applicationId}/files/{fileId}")
    @Streaming
    fun getFile(
        @Path("applicationId") applicationId: Int,
        @Path("fileId") fileId: Int
    ): Call<ResponseBody>

    @GET("v1/hiring/applications/{applicationId}/files/{fileId}/preview")
    @Streaming
    fun getFilePreview(
        @Path("applicationId") applicationId: Int,
        @Path("fileId") fileId: Int
    ): Call<ResponseBody>

    @GET("v1/applicant_tracking/applications/{applicationId}/files/{fileId}/status")
    fun getFileStatus(
        @Path("applicationId") applicationId: Int,
        @Path("fileId") fileId: Int
    ): Call<FileStatusInfo>
}
