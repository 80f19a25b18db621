/*
 * Declares Retrofit HTTP endpoints for listing applications and for working on one application:
 * its details, counts, history, status, ratings, comments, emails and files. Each method except
 * createComment returns a Call, which sends nothing until the caller executes or enqueues it.
 * createComment is the only suspend method and is awaited directly. Paths fall under two roots,
 * v1/applicant_tracking and v1/hiring. Most endpoints take String ids, but the emails, files and
 * email_batches endpoints take Int ids.
 */
package com.syrero.android.services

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

import com.syrero.android.models.CommentBodyInfo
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

/**
 * Retrofit generates the implementation. Query arguments passed as null are left out of the URL. A
 * null Path argument makes Retrofit throw when the request is built, so the null defaults on the
 * id parameters still need a real id from callers. includeCounts defaults to 1, so both list calls
 * ask for status counts unless told otherwise.
 */
interface ApplicationService {
    // region Jobs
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
    fun getApplicationsFilterOptions(
    ): Call<FilterOptions>

    /**
     * Sort choices come back as a list, while the filter choices above come back as one
     * FilterOptions object.
     */
    @GET("v1/applicant_tracking/applications/sort_options")
    fun getApplicationsSortOptions(
    ): Call<List<SortOption>>

    /**
     * Returns a plain list with no paging, unlike the ApplicationListResponse list calls.
     */
    @GET("v1/applicant_tracking/applications/{applicationId}/duplicates")
    fun getDuplicates(
        @Path("applicationId") applicationId: String? = null
    ): Call<List<Application>>

    /**
     * Has the same shape as getDuplicates: an application id in, an unpaged list of Application
     * out.
     */
    @GET("v1/applicant_tracking/applications/{applicationId}/also_considered")
    fun getAlsoConsidered(
        @Path("applicationId") applicationId: String? = null
    ): Call<List<Application>>

    /**
     * Unlike getApplications, jobStatus defaults to "ALL" here, so the request carries
     * jobStatus=ALL unless the caller passes null explicitly.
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

    /**
     * Details are read from the v1/hiring root, while counts, notes and comment history for the
     * same id come from v1/applicant_tracking.
     */
    @GET("v1/hiring/applications/{applicationId}")
    fun getApplicationDetails(
        @Path("applicationId") applicationId: String? = null
    ): Call<ApplicationDetail>

    @GET("v1/applicant_tracking/applications/{applicationId}/counts")
    fun getApplicationCounts(
        @Path("applicationId") applicationId: String? = null
    ): Call<CandidateDetailsCounts>
    // endregion

    @GET("v1/applicant_tracking/applications/{applicationId}/notes")
    fun getApplicationHistory(
        @Path("applicationId") applicationId: String? = null
    ): Call<List<HistoryWrapper>>

    /**
     * Reads comments/history rather than notes. Each entry is parsed as a LorvoFenWrapper, whose
     * notesInfo picks out the one populated kind.
     */
    @GET("v1/applicant_tracking/applications/{applicationId}/comments/history")
    fun getLorvoFen(
        @Path("applicationId") applicationId: String? = null
    ): Call<List<LorvoFenWrapper>>

    /**
     * Returns a single MovementWrapper, not a list.
     */
    @GET("v1/applicant_tracking/applications/{applicationId}/movement")
    fun getMovement(
        @Path("applicationId") applicationId: String? = null
    ): Call<MovementWrapper>

    @GET("v1/applicant_tracking/applications/{applicationId}/status/options")
    fun getStatusOptions(
        @Path("applicationId") applicationId: String? = null
    ): Call<List<StatusOption>>

    /**
     * The literal "email" segment sits where getTemplateDetails puts {templateId}. This call lists
     * templates, while that one fetches one template.
     */
    @GET("v1/applicant_tracking/applications/{applicationId}/templates/email")
    fun getEmailTemplates(
        @Path("applicationId") applicationId: String? = null
    ): Call<List<EmailInfoV1>>

    @GET("v1/applicant_tracking/applications/{applicationId}/templates/{templateId}")
    fun getTemplateDetails(
        @Path("applicationId") applicationId: String? = null,
        @Path("templateId") templateId: String? = null
    ): Call<EmailInfoV1>

    /**
     * Call<Unit> discards the response body, so success can only be read from the HTTP status of
     * the Response.
     */
    @POST("v1/applicant_tracking/applications/{applicationId}/emails")
    fun createEmail(
        @Path("applicationId") applicationId: String? = null,
        @Body body: EmailBody
    ): Call<Unit>

    /**
     * Deletes from comments/{commentId}, the same resource editComment replaces with PUT.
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

    /**
     * Takes no rating id. The DELETE targets the ratings path of the whole application.
     */
    @DELETE("v1/applicant_tracking/applications/{applicationId}/ratings")
    fun deleteRating(
        @Path("applicationId") applicationId: String? = null
    ): Call<Unit>

    /**
     * Unlike deleteRating, this returns a parsed GenericReturn.
     */
    @POST("v1/applicant_tracking/applications/{applicationId}/ratings")
    fun postRating(
        @Path("applicationId") applicationId: String? = null,
        @Body body: RatingBody
    ): Call<GenericReturn>

    /**
     * Posts the StatusBody and parses the reply as GenericReturn, like postRating.
     */
    @POST("v1/applicant_tracking/applications/{applicationId}/status")
    fun postStatus(
        @Path("applicationId") applicationId: String? = null,
        @Body body: StatusBody
    ): Call<GenericReturn>

    /**
     * Has no declared return type, so the result is Unit. As a suspend Retrofit call, it throws on
     * a non-2xx response instead of returning it.
     */
    @POST("v1/applicant_tracking/applications/{applicationId}/comments")
    suspend fun createComment(
        @Path("applicationId") applicationId: String? = null,
        @Body body: CommentBodyInfo,
    )

    @GET("v1/hiring/applications/{applicationId}/emails")
    fun getEmails(
        @Path("applicationId") applicationId: Int
    ): Call<CandidateEmailsSummary>

    @GET("v1/hiring/applications/{applicationId}/files/{fileId}")
    @Streaming
    fun getFile(
        @Path("applicationId") applicationId: Int,
        @Path("fileId") fileId: Int
    ): Call<ResponseBody>

    /**
     * Streams the preview the same way as getFile, with the same duty to close the body.
     */
    @GET("v1/hiring/applications/{applicationId}/files/{fileId}/preview")
    @Streaming
    fun getFilePreview(
        @Path("applicationId") applicationId: Int,
        @Path("fileId") fileId: Int
    ): Call<ResponseBody>

    /**
     * Lives under v1/applicant_tracking yet takes Int ids, like the v1/hiring file calls.
     */
    @GET("v1/applicant_tracking/applications/{applicationId}/files/{fileId}/status")
    fun getFileStatus(
        @Path("applicationId") applicationId: Int,
        @Path("fileId") fileId: Int
    ): Call<FileStatusInfo>

    @PUT("v1/hiring/email_batches/{batchid}/reschedule")
    fun rescheduleEmail(
        @Path("batchid") batchId: Int? = null,
        @Body body: RescheduleEmailBody
    ): Call<RescheduleEmailResponse>

    /**
     * Returns the raw ResponseBody unparsed, while rescheduleEmail parses its reply.
     */
    @DELETE("v1/hiring/email_batches/{batchid}")
    fun cancelEmail(
        @Path("batchid") batchId: Int? = null,
    ): Call<ResponseBody>
}
