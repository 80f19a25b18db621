/*
 * Declares the Retrofit client for the performance API, which covers employee goals, feedback
 * lists and reviewers, assessment review periods, and feedback forms. Each method maps to one HTTP
 * verb and to a path relative to the client's base URL. The employee, goal, milestone, review
 * period, file and feedback ids are filled into that path from @Path arguments. Callers choose
 * between Call-returning methods, which they execute or enqueue themselves, and suspend variants
 * that return the decoded body directly. For filtered feedback lists, the URL-taking
 * getFeedbackOverview expects a relative URL like the one the companion's
 * paginatedFeedbackOverviewUrl builds.
 */
package com.syrero.bamboodata.api.services

import app.util.formatCalendarIso
import com.syrero.android.models.Person
import com.syrero.android.models.performance.PerformanceOverview
import com.syrero.android.models.performance.assessments.AssessmentDataResponse
import com.syrero.android.models.performance.assessments.AssessmentOverview
import com.syrero.android.models.performance.assessments.CurrentAssessments
import com.syrero.android.models.performance.assessments.PostedAssessmentAnswers
import com.syrero.android.models.performance.assessments.PutAssessmentPublishDate
import com.syrero.android.models.performance.assessments.PutFollowUpNote
import com.syrero.android.models.performance.assessments.ReviewPeriodResponse
import com.syrero.android.models.performance.feedback.FeedbackFormResponse
import com.syrero.android.models.performance.feedback.FeedbackOverview
import com.syrero.bamboodata.models.performance.feedback.FeedbackOverviewQueryParams
import com.syrero.android.models.performance.feedback.PostFeedbackFormAnswers
import com.syrero.android.models.performance.feedback.PostFeedbackFormAnswersV2
import com.syrero.bamboodata.models.performance.goals.AlignsWithOptions
import com.syrero.bamboodata.models.performance.goals.GoalCommentDetails
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.android.models.performance.goals.GoalSummaryInfoResponseBody
import com.syrero.android.models.performance.goals.GoalsInfo
import com.syrero.android.models.performance.goals.PostedCloseGoalComment
import com.syrero.android.models.performance.goals.PostedGoalComment
import com.syrero.android.models.performance.goals.PostedGoalInfo
import com.syrero.android.models.performance.goals.PostedGoalMilestoneProgress
import com.syrero.android.models.performance.goals.PostedUpdateGoalStatus
import com.syrero.android.models.performance.goals.ShareGoalOptions
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Many endpoints are declared twice with the same path, so a change to a path or body type has to
 * be made in both forms. The Call form leaves status handling to the Response the caller reads.
 * The suspend form throws Retrofit's HttpException on a non-2xx status. The version prefix (v1,
 * v1_1, v1_2) is written into each path and differs between endpoints. getGoals accepts a null
 * filter, which Retrofit leaves out of the query, whereas getGoalsSuspend requires one.
 * postFeedbackFormProgress and postFeedbackFormProgressV2 post to the same save_progress path with
 * different body types.
 */
interface PerformanceService {

    // /employees/{employeeId}/goals
    @POST("v1/performance/employees/{employeeId}/goals")
    fun postGoal(
        @Path("employeeId") employeeId: String,
        @Body goalInfo: PostedGoalInfo
    ): Call<GoalSummaryInfoResponseBody>

    // /employees/{employeeId}/goals/shareOptions
    @GET("v1/performance/employees/{employeeId}/goals/shareOptions")
    suspend fun geGoalShareOptionsSuspend(@Path("employeeId") employeeId: String, @Query("search") searchTerm: String): ShareGoalOptions

    // /employees/{employeeId}/goals/shareOptions
    @GET("v1/performance/employees/{employeeId}/goals/shareOptions")
    fun getGoalShareOptions(
        @Path("employeeId") employeeId: String,
        @Query("search") searchTerm: String
    ): Call<ShareGoalOptions>

    // /employees/{employeeId}/goals/alignmentOptions
    @GET("v1/performance/employees/{employeeId}/goals/alignmentOptions")
    suspend fun getGoalAlignsWithOptions(@Path("employeeId") employeeId: String): AlignsWithOptions

    // /employees/{employeeId}/goals/alignmentOptions
    @GET("v1/performance/employees/{employeeId}/goals/alignmentOptions")
    fun getGoalAlignmentOptions(@Path("employeeId") employeeId: String): Call<AlignsWithOptions>

    // /employees/{employeeId}/overview
    @GET("v1_1/performance/employees/{employeeId}/overview")
    fun getPerformanceOverview(@Path("employeeId") employeeId: String): Call<PerformanceOverview>

    // /employees/{employeeId}/overview
    @GET("v1_1/performance/employees/{employeeId}/overview")
    suspend fun getPerformanceOverviewData(@Path("employeeId") employeeId: String): PerformanceOverview

    // /v1_2/performance/employees/{employeeId}/goals/aggregate
    @GET("v1_2/performance/employees/{employeeId}/goals/aggregate")
    fun getGoals(@Path("employeeId") employeeId: String, @Query("filter") filter: String?): Call<GoalsInfo>

    // /v1_2/performance/employees/{employeeId}/goals/aggregate
    @GET("v1_2/performance/employees/{employeeId}/goals/aggregate")
    suspend fun getGoalsSuspend(@Path("employeeId") employeeId: String, @Query("filter") filter: String): GoalsInfo

    // /v1/performance/employees/{employeeId}/goals/{goalId}/aggregate
    @GET("v1/performance/employees/{employeeId}/goals/{goalId}/aggregate")
    fun getGoalDetails(
        @Path("employeeId") employeeId: String,
        @Path("goalId") goalId: String
    ): Call<GoalDetailInfo>

    // /v1/performance/employees/{employeeId}/goals/{goalId}/aggregate
    @GET("v1/performance/employees/{employeeId}/goals/{goalId}/aggregate")
    suspend fun getGoalDetailsSuspend(
        @Path("employeeId") employeeId: String,
        @Path("goalId") goalId: String
    ): GoalDetailInfo

    // /v1/performance/employees/{employeeId}/goals/{goalId}/close
    @POST("v1/performance/employees/{employeeId}/goals/{goalId}/close")
    fun closeGoal(
        @Path("employeeId") employeeId: String,
        @Path("goalId") goalId: String,
        @Body comment: PostedCloseGoalComment
    ): Call<PostedUpdateGoalStatus>

    // /v1/performance/employees/{employeeId}/goals/{goalId}/close
    @POST("v1/performance/employees/{employeeId}/goals/{goalId}/close")
    suspend fun closeGoalSuspend(
        @Path("employeeId") employeeId: String,
        @Path("goalId") goalId: String,
        @Body comment: PostedCloseGoalComment
    ): PostedUpdateGoalStatus

    // /v1/performance/employees/{employeeId}/goals/{goalId}/reopen
    @POST("v1/performance/employees/{employeeId}/goals/{goalId}/reopen")
    fun reopenGoal(
        @Path("employeeId") employeeId: String,
        @Path("goalId") goalId: String
    ): Call<PostedUpdateGoalStatus>

    // /v1/performance/employees/{employeeId}/goals/{goalId}/reopen
    @POST("v1/performance/employees/{employeeId}/goals/{goalId}/reopen")
    suspend fun reopenGoalSuspend(
        @Path("employeeId") employeeId: String,
        @Path("goalId") goalId: String
    ): PostedUpdateGoalStatus

    // /v1_1/performance/employees/{employeeId}/goals/{goalId}
    @PUT("v1_1/performance/employees/{employeeId}/goals/{goalId}")
    fun putGoal(
        @Path("employeeId") employeeId: String,
        @Path("goalId") goalId: String,
        @Body goalInfo: PostedGoalInfo
    ): Call<GoalSummaryInfoResponseBody>


    // /employees/{employeeId}/goals/{goalId}
    @DELETE("v1/performance/employees/{employeeId}/goals/{goalId}")
    fun deleteGoal(
        @Path("employeeId") employeeId: String,
        @Path("goalId") goalId: String
    ): Call<Unit>

    // /employees/{employeeId}/goals/{goalId}
    @DELETE("v1/performance/employees/{employeeId}/goals/{goalId}")
    suspend fun deleteGoalSuspend(
        @Path("employeeId") employeeId: String,
        @Path("goalId") goalId: String
    )


    // /employees/{employeeId}/goals/{goalId}/milestones/{milestoneId}/progress
    @PUT("v1/performance/employees/{employeeId}/goals/{goalId}/milestones/{milestoneId}/progress")
    fun putGoalMilestoneProgress(
        @Path("employeeId") employeeId: String,
        @Path("goalId") goalId: String,
        @Path("milestoneId") milestoneId: String,
        @Body goalMilestone: PostedGoalMilestoneProgress
    ): Call<GoalSummaryInfoResponseBody>

    // /employees/{employeeId}/goals/{goalId}/milestones/{milestoneId}/progress
    @PUT("v1/performance/employees/{employeeId}/goals/{goalId}/milestones/{milestoneId}/progress")
    suspend fun putGoalMilestoneProgressSuspend(
        @Path("employeeId") employeeId: String,
        @Path("goalId") goalId: String,
        @Path("milestoneId") milestoneId: String,
        @Body goalMilestone: PostedGoalMilestoneProgress
    ): GoalSummaryInfoResponseBody

    // /employees/{employeeId}/goals/{goalId}/progress
    @PUT("v1/performance/employees/{employeeId}/goals/{goalId}/progress")
    suspend fun putGoalProgressSuspend(
        @Path("employeeId") employeeId: String,
        @Path("goalId") goalId: String,
        @Body goalInfo: PostedGoalInfo
    ): GoalSummaryInfoResponseBody

    // /employees/{employeeId}/goals/{goalId}/progress
    @PUT("v1/performance/employees/{employeeId}/goals/{goalId}/progress")
    fun putGoalProgress(
        @Path("employeeId") employeeId: String,
        @Path("goalId") goalId: String,
        @Body goalInfo: PostedGoalInfo
    ): Call<GoalSummaryInfoResponseBody>

    // /employees/{employeeId}/goals/{goalId}/sharedWith
    @PUT("v1/performance/employees/{employeeId}/goals/{goalId}/sharedWith")
    suspend fun putGoalSharedWithSuspend(
        @Path("employeeId") employeeId: String,
        @Path("goalId") goalId: String,
        @Body goalInfo: PostedGoalInfo
    ): GoalSummaryInfoResponseBody

    // /employees/{employeeId}/goals/{goalId}/sharedWith
    @PUT("v1/performance/employees/{employeeId}/goals/{goalId}/sharedWith")
    fun putGoalSharedWith(
        @Path("employeeId") employeeId: String,
        @Path("goalId") goalId: String,
        @Body goalInfo: PostedGoalInfo
    ): Call<GoalSummaryInfoResponseBody>

    // /employees/{employeeId}/goals/{goalId}/comments
    @POST("v1/performance/employees/{employeeId}/goals/{goalId}/comments")
    fun postGoalComment(
        @Path("employeeId") employeeId: String,
        @Path("goalId") goalId: String,
        @Body comment: PostedGoalComment
    ): Call<GoalCommentDetails>

    // /employees/{employeeId}/goals/{goalId}/comments
    @POST("v1/performance/employees/{employeeId}/goals/{goalId}/comments")
    suspend fun postGoalCommentSuspend(
        @Path("employeeId") employeeId: String,
        @Path("goalId") goalId: String,
        @Body comment: PostedGoalComment
    ): GoalCommentDetails


    @GET("v1/performance/employees/{employeeId}/feedback")
    fun getFeedbackOverview(
        @Path("employeeId") employeeId: String,
        @Query("presetSelectionValue") presetSelectionValue: String? = null,
        @Query("startDate") startDate: String? = null,
        @Query("endDate") endDate: String? = null,
        @Query("reviewerUserIds") reviewerUserIds: String? = null,
        @Query("page") page: String? = null
    ): Call<FeedbackOverview>

    @GET
    suspend fun getFeedbackOverview(
        @Url url: String
    ): FeedbackOverview

    /**
     * Returns the employee's feedback reviewers as a plain list of Person rather than a wrapper
     * response, and only a Call form exists for it.
     */
    @GET("v1/performance/employees/{employeeId}/feedback/reviewers")
    fun getFeedbackReviewers(
        @Path("employeeId") employeeId: String
    ): Call<List<Person>>

    // /v1/performance/employees/{employeeId}/assessments/review_periods
    @GET("v1/performance/employees/{employeeId}/assessments/review_periods")
    fun getReviewPeriods(
        @Path("employeeId") employeeId: String
    ): Call<ReviewPeriodResponse>

    // /v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}
    @GET("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}")
    fun getAssessmentOverview(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String
    ): Call<AssessmentOverview>

    // /v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/save_note
    @PUT("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/save_note")
    fun addUpdateFollowUpNote(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String,
        @Body assessmentNote: PutFollowUpNote
    ): Call<ResponseBody>

    // /v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/files/{fileId}
    @DELETE("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/files/{fileId}")
    fun deleteAssessmentFile(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String,
        @Path("fileId") fileId: String
    ): Call<ResponseBody>

    // /v1/performance/employees/{employeeId}/assessments/get_current_assessments
    @GET("v1/performance/employees/{employeeId}/assessments/get_current_assessments")
    fun getCurrentAssessments(
        @Path("employeeId") employeeId: String
    ): Call<CurrentAssessments>

    // /v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/edit
    @GET("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/edit")
    fun getAssessmentData(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String
    ): Call<AssessmentDataResponse>

    // /v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/edit
    @GET("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/edit")
    suspend fun getAssessmentFormData(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String
    ): AssessmentDataResponse

    // /v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/skip
    @PUT("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/skip")
    fun skipAssessment(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String
    ): Call<ResponseBody>

    // /v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/submit
    @PUT("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/submit")
    fun submitAssessment(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String,
        @Body publishDate: PutAssessmentPublishDate
    ): Call<ResponseBody>

    // /v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/save_progress
    @POST("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/save_progress")
    fun postAssessmentData(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String,
        @Body answers: PostedAssessmentAnswers
    ): Call<ResponseBody>

    // /v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/save_progress
    @POST("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/save_progress")
    suspend fun postAssessmentDataSuspend(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String,
        @Body answers: PostedAssessmentAnswers
    ): ResponseBody

    // /v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/send_reminder
    // Reminds the employee to fill in their assessment of the period.
    @PUT("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/send_reminder")
    fun sendAssessmentReminder(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String
    ): Call<ResponseBody>

    // /v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/update_publish_date
    @PUT("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/update_publish_date")
    fun updatePublishDate(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String,
        @Body publishDate: PutAssessmentPublishDate
    ): Call<ResponseBody>

    // /v1/performance/feedback/{feedbackId}/form
    @GET("v1/performance/feedback/{feedbackId}/form")
    fun getFeedbackForm(
        @Path("feedbackId") feedbackId: String
    ): Call<FeedbackFormResponse>

    // /v1/performance/feedback/{feedbackId}/form
    @GET("v1/performance/feedback/{feedbackId}/form")
    suspend fun getFeedbackFormSuspend(
        @Path("feedbackId") feedbackId: String
    ): FeedbackFormResponse

    // /v1/performance/feedback/{feedbackId}/save_progress
    @POST("v1/performance/feedback/{feedbackId}/save_progress")
    fun postFeedbackFormProgress(
        @Path("feedbackId") feedbackId: String,
        @Body answers: PostFeedbackFormAnswers
    ): Call<ResponseBody>

    // /v1/performance/feedback/{feedbackId}/save_progress
    @POST("v1/performance/feedback/{feedbackId}/save_progress")
    fun postFeedbackFormProgressV2(
        @Path("feedbackId") feedbackId: String,
        @Body answers: PostFeedbackFormAnswersV2
    ): Call<ResponseBody>

    // /v1/performance/feedback/{feedbackId}/cancel
    @DELETE("v1/performance/feedback/{feedbackId}/cancel")
    fun deleteFeedbackRequest(
        @Path("feedbackId") feedbackId: String
    ): Call<ResponseBody>

    // /v1/performance/feedback/{feedbackId}/submit
    @PUT("v1/performance/feedback/{feedbackId}/submit")
    fun putFeedbackFormSubmit(
        @Path("feedbackId") feedbackId: String
    ): Call<ResponseBody>

    /**
     * Companion members of an interface are reached through the interface name, so the URL builder
     * can be called without first creating a service instance.
     */
    companion object {

        // Builds the relative URL for the @Url variant of getFeedbackOverview by appending each
        // present filter to a query string and then prefixing the employee's feedback path. Trace:
        // employeeId 42, a presetSelectionValue whose text is x, no dates, an empty
        // reviewerUserIds and page 2 give
        // "v1/performance/employees/42/feedback?presetSelectionValue=x&page=2". Nothing here
        // encodes values, so a value containing & or = would be read as extra parameters; callers
        // must pass values without them.
        fun paginatedFeedbackOverviewUrl(
            employeeId: String,
            queryParams: FeedbackOverviewQueryParams
        ): String {
            // presetSelectionValue is written first and unconditionally, so the query always
            // starts with "?" and each later parameter can begin with "&". Making this one
            // optional would require choosing the separator for each parameter.
            var url = "?presetSelectionValue=${queryParams.presetSelectionValue}"
            queryParams.startDate?.let {
                // Dates are formatted by formatCalendarIso before being appended; a null
                // date leaves the parameter out.
                val formatted = it.formatCalendarIso()
                url += "&startDate=$formatted"
            }
            // endDate follows the same rule as startDate, and the two are independent: either may
            // be sent without the other, and nothing here checks their order.
            queryParams.endDate?.let {
                val formatted = it.formatCalendarIso()
                url += "&endDate=$formatted"
            }
            // reviewerUserIds is dropped when null and also when empty, so an empty value never
            // produces a bare "reviewerUserIds=" parameter. A non-empty value is interpolated
            // through its own string form, so it must already be in the form the server expects.
            queryParams.reviewerUserIds?.let {
                if (it.isNotEmpty()) {
                    url += "&reviewerUserIds=$it"
                }
            }
            // page is appended last and only when non-null, so a null page leaves the parameter
            // out entirely rather than sending a default page number.
            queryParams.page?.let {
                url += "&page=$it"
            }

            // The path has no leading slash, matching the annotated endpoints, so Retrofit
            // resolves it relative to the base URL and keeps any path segments the base URL
            // already has; a leading slash would resolve from the host root instead. employeeId is
            // inserted without encoding, unlike a @Path argument.
            return "v1/performance/employees/$employeeId/feedback$url"
        }
    }
}
