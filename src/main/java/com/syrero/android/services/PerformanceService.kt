/*
 * Declares the Retrofit HTTP endpoints for an employee's performance data, grouped into overview,
 * feedback, feedback responses, goals and reviews, and each call is a suspend function returning
 * Result<T, Error>. Most endpoints take the employee id as a path segment, and goal and review
 * calls also add a goal or review-period id. Several requests are declared twice under different
 * method names with the same method, path and parameters. The companion builds a relative feedback
 * URL with its query string already in place, which callers pass to the @Url overload of
 * getFeedbackOverview.
 */
package com.syrero.android.services

import okhttp3.ResponseBody
import com.syrero.android.models.Error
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
import com.syrero.android.models.performance.feedback.FeedbackOverviewQueryParams
import com.syrero.android.models.performance.feedback.PostFeedbackFormAnswers
import com.syrero.android.models.performance.feedback.PostFeedbackFormAnswersV2
import com.syrero.android.models.performance.goals.AlignsWithOptions
import com.syrero.android.models.performance.goals.GoalCommentDetails
import com.syrero.android.models.performance.goals.GoalDetailInfo
import com.syrero.android.models.performance.goals.GoalSummaryInfoResponseBody
import com.syrero.android.models.performance.goals.GoalsInfo
import com.syrero.android.models.performance.goals.PostedCloseGoalComment
import com.syrero.android.models.performance.goals.PostedGoalComment
import com.syrero.android.models.performance.goals.PostedGoalInfo
import com.syrero.android.models.performance.goals.PostedGoalMilestoneProgress
import com.syrero.android.models.performance.goals.PostedUpdateGoalStatus
import com.syrero.android.models.performance.goals.ShareGoalOptions
import app.dates.formatCalendar
import result.Result
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit builds the implementation of this interface, and each relative path below is resolved
 * against the base URL of the Retrofit instance that creates it. The path prefixes v1, v1_1 and
 * v1_2 differ from endpoint to endpoint, so a new endpoint must copy the exact prefix the server
 * expects.
 */
interface PerformanceService {

    // region Performance Overview

    @GET("v1_1/performance/employees/{employeeId}/overview")
    suspend fun getPerformanceOverview(@Path("employeeId") employeeId: String): Result<PerformanceOverview, Error>

    /**
     * Issues the same GET request to the same overview path as getPerformanceOverview.
     */
    @GET("v1_1/performance/employees/{employeeId}/overview")
    suspend fun getPerformanceOverviewData(@Path("employeeId") employeeId: String): Result<PerformanceOverview, Error>

    // endregion

    // region Feedback

    companion object {
        // Returns a relative URL with its query string already built, for the @Url overload of
        // getFeedbackOverview. For example, employeeId "42", presetSelectionValue "custom", page 2
        // and every other field null give
        // "v1/performance/employees/42/feedback?presetSelectionValue=custom&page=2".
        fun paginatedFeedbackOverviewUrl(employeeId: String, queryParams: FeedbackOverviewQueryParams): String {
            // presetSelectionValue is always written and opens the query with "?", so every
            // optional parameter after it must start with "&".
            var url = "?presetSelectionValue=${queryParams.presetSelectionValue}"
            val startDate = queryParams.startDate
            if (startDate != null) {
                // Each date is turned into text by formatCalendar before it is appended, and a
                // null date leaves its parameter out entirely.
                val startDateFormatted = startDate.formatCalendar()
                url += "&startDate=${startDateFormatted}"
            }
            val endDate = queryParams.endDate
            if (endDate != null) {
                val endDateFormatted = endDate.formatCalendar()
                url += "&endDate=${endDateFormatted}"
            }
            val reviewerUserIds = queryParams.reviewerUserIds
            // The parameter is added only when reviewerUserIds is non-null and non-empty. Its
            // value goes in through string interpolation, so the text sent depends on how that
            // type converts to a string.
            if (reviewerUserIds?.isNotEmpty() == true) {
                url += "&reviewerUserIds=${reviewerUserIds}"
            }
            val page = queryParams.page
            if (page != null) {
                url += "&page=${page}"
            }
            // The result has no leading slash, so Retrofit resolves it relative to the base URL's
            // path, the same way as the annotated paths.
            return "v1/performance/employees/${employeeId}/feedback${url}"
        }
    }

    /**
     * Returns the people who can be chosen as feedback reviewers for this employee, as a plain
     * list of Person.
     */
    @GET("v1/performance/employees/{employeeId}/feedback/reviewers")
    suspend fun getFeedbackReviewers(
        @Path("employeeId") employeeId: String,
    ): Result<List<Person>, Error>

    @GET("v1/performance/employees/{employeeId}/feedback")
    suspend fun getFeedbackOverview(
        @Path("employeeId") employeeId: String,
        @Query("presetSelectionValue") presetSelectionValue: String? = null,
        @Query("startDate") startDate: String? = null,
        @Query("endDate") endDate: String? = null,
        @Query("reviewerUserIds") reviewerUserIds: String? = null,
        @Query("page") page: String? = null
    ): Result<FeedbackOverview, Error>

    @GET
    suspend fun getFeedbackOverview(
        @Url url: String,
    ): Result<FeedbackOverview, Error>

    /**
     * Delete a feedback request
     */
    @DELETE("v1/performance/feedback/{feedbackId}/cancel")
    suspend fun deleteFeedbackRequest(
        @Path("feedbackId") feedbackId: String
    ): Result<ResponseBody, Error>

    // endregion

    // region Feedback Responses

    @GET("v1/performance/feedback/{feedbackId}/form")
    suspend fun getFeedbackForm(@Path("feedbackId") feedbackId: String): Result<FeedbackFormResponse, Error>

    /**
     * Sends the same form request as getFeedbackForm.
     */
    @GET("v1/performance/feedback/{feedbackId}/form")
    suspend fun getFeedbackFormSuspend(@Path("feedbackId") feedbackId: String): Result<FeedbackFormResponse, Error>

    /**
     * The PUT carries no request body, so only the feedback id in the path identifies what is
     * submitted.
     */
    @PUT("v1/performance/feedback/{feedbackId}/submit")
    suspend fun putFeedbackFormSubmit(@Path("feedbackId") feedbackId: String): Result<ResponseBody, Error>

    /**
     * Saves partial answers to the save_progress endpoint using the PostFeedbackFormAnswers body
     * shape.
     */
    @POST("v1/performance/feedback/{feedbackId}/save_progress")
    suspend fun postFeedbackFormProgress(
        @Path("feedbackId") feedbackId: String,
        @Body answers: PostFeedbackFormAnswers
    ): Result<ResponseBody, Error>

    /**
     * Posts to the same save_progress path as postFeedbackFormProgress but serializes the
     * PostFeedbackFormAnswersV2 shape, so the caller decides which body format is sent.
     */
    @POST("v1/performance/feedback/{feedbackId}/save_progress")
    suspend fun postFeedbackFormProgressV2(
        @Path("feedbackId") feedbackId: String,
        @Body answers: PostFeedbackFormAnswersV2
    ): Result<ResponseBody, Error>


    // endregion

    // region Goals

    @GET("v1/performance/employees/{employeeId}/goals/alignmentOptions")
    suspend fun getGoalAlignmentOptions(
        @Path("employeeId") employeeId: String
    ): Result<AlignsWithOptions, Error>

    /**
     * Requests the same alignmentOptions path as getGoalAlignmentOptions and returns the same
     * type.
     */
    @GET("v1/performance/employees/{employeeId}/goals/alignmentOptions")
    suspend fun getGoalAlignsWithOptions(
        @Path("employeeId") employeeId: String
    ): Result<AlignsWithOptions, Error>

    /**
     * Loads a single goal from its aggregate endpoint, addressed by both the employee id and the
     * goal id.
     */
    @GET("v1/performance/employees/{employeeId}/goals/{goalId}/aggregate")
    suspend fun getGoalDetails(
        @Path("employeeId") employeeId: String,
        @Path("goalId") goalId: String
    ): Result<GoalDetailInfo, Error>

    /**
     * Same request and result as getGoalDetails.
     */
    @GET("v1/performance/employees/{employeeId}/goals/{goalId}/aggregate")
    suspend fun getGoalDetailsSuspend(
        @Path("employeeId") employeeId: String,
        @Path("goalId") goalId: String
    ): Result<GoalDetailInfo, Error>

    /**
     * Sends the full PostedGoalInfo body to the progress path and returns the updated goal
     * summary.
     */
    @PUT("v1/performance/employees/{employeeId}/goals/{goalId}/progress")
    suspend fun putGoalProgress(
        @Path(value = "employeeId") employeeId: String,
        @Path(value = "goalId") goalId: String,
        @Body goalInfo: PostedGoalInfo
    ): Result<GoalSummaryInfoResponseBody, Error>

    /**
     * Same request as putGoalProgress.
     */
    @PUT("v1/performance/employees/{employeeId}/goals/{goalId}/progress")
    suspend fun putGoalProgressSuspend(
        @Path(value = "employeeId") employeeId: String,
        @Path(value = "goalId") goalId: String,
        @Body goalInfo: PostedGoalInfo
    ): Result<GoalSummaryInfoResponseBody, Error>

    /**
     * Updates the progress of one milestone, which the path nests under its goal and employee, so
     * all three ids are required.
     */
    @PUT("v1/performance/employees/{employeeId}/goals/{goalId}/milestones/{milestoneId}/progress")
    suspend fun putGoalMilestoneProgress(
        @Path(value = "employeeId") employeeId: String,
        @Path(value = "goalId") goalId: String,
        @Path(value = "milestoneId") milestoneId: String,
        @Body goalMilestone: PostedGoalMilestoneProgress
    ): Result<GoalSummaryInfoResponseBody, Error>

    /**
     * Same request as putGoalMilestoneProgress.
     */
    @PUT("v1/performance/employees/{employeeId}/goals/{goalId}/milestones/{milestoneId}/progress")
    suspend fun putGoalMilestoneProgressSuspend(
        @Path(value = "employeeId") employeeId: String,
        @Path(value = "goalId") goalId: String,
        @Path(value = "milestoneId") milestoneId: String,
        @Body goalMilestone: PostedGoalMilestoneProgress
    ): Result<GoalSummaryInfoResponseBody, Error>

    /**
     * Get a list of goals
     * @param filter Determine which type of goals to return
     */
    @GET("v1_2/performance/employees/{employeeId}/goals/aggregate")
    suspend fun getGoals(
        @Path(value = "employeeId") employeeId: String,
        @Query("filter") filter: String
    ): Result<GoalsInfo, Error>

    /**
     * Same v1_2 aggregate request as getGoals. filter has a non-null type, so the query parameter
     * is always sent.
     */
    @GET("v1_2/performance/employees/{employeeId}/goals/aggregate")
    suspend fun getGoalsSuspend(
        @Path(value = "employeeId") employeeId: String,
        @Query("filter") filter: String
    ): Result<GoalsInfo, Error>

    /**
     * Updates the goal's sharedWith list by sending the whole PostedGoalInfo body, not a separate
     * sharing type.
     */
    @PUT("v1/performance/employees/{employeeId}/goals/{goalId}/sharedWith")
    suspend fun putGoalSharedWith(
        @Path(value = "employeeId") employeeId: String,
        @Path(value = "goalId") goalId: String,
        @Body goalInfo: PostedGoalInfo
    ): Result<GoalSummaryInfoResponseBody, Error>

    /**
     * Same request as putGoalSharedWith.
     */
    @PUT("v1/performance/employees/{employeeId}/goals/{goalId}/sharedWith")
    suspend fun putGoalSharedWithSuspend(
        @Path(value = "employeeId") employeeId: String,
        @Path(value = "goalId") goalId: String,
        @Body goalInfo: PostedGoalInfo
    ): Result<GoalSummaryInfoResponseBody, Error>

    @GET("v1/performance/employees/{employeeId}/goals/shareOptions")
    suspend fun getGoalShareOptions(
        @Path("employeeId") employeeId: String,
        @Query("search") searchTerm: String
    ): Result<ShareGoalOptions, Error>

    /**
     * Same shareOptions request as getGoalShareOptions.
     */
    @GET("v1/performance/employees/{employeeId}/goals/shareOptions")
    suspend fun geGoalShareOptionsSuspend(
        @Path("employeeId") employeeId: String,
        @Query("search") searchTerm: String
    ): Result<ShareGoalOptions, Error>


    /**
     * Edits an existing goal under the v1_1 path, while postGoal creates goals under v1.
     */
    @PUT("v1_1/performance/employees/{employeeId}/goals/{goalId}")
    suspend fun putGoal(
        @Path(value = "employeeId") employeeId: String,
        @Path(value = "goalId") goalId: String,
        @Body goalInfo: PostedGoalInfo
    ): Result<GoalSummaryInfoResponseBody, Error>

    /**
     * Creates a goal, so the path has no goal id, and the new goal comes back as a
     * GoalSummaryInfoResponseBody.
     */
    @POST("v1/performance/employees/{employeeId}/goals")
    suspend fun postGoal(
        @Path(value = "employeeId") employeeId: String,
        @Body goalInfo: PostedGoalInfo
    ): Result<GoalSummaryInfoResponseBody, Error>

    /**
     * Closing a goal posts a PostedCloseGoalComment body and returns the goal's new status as
     * PostedUpdateGoalStatus.
     */
    @POST("v1/performance/employees/{employeeId}/goals/{goalId}/close")
    suspend fun closeGoal(
        @Path(value = "employeeId") employeeId: String,
        @Path(value = "goalId") goalId: String,
        @Body comment: PostedCloseGoalComment
    ): Result<PostedUpdateGoalStatus, Error>

    /**
     * Same request as closeGoal.
     */
    @POST("v1/performance/employees/{employeeId}/goals/{goalId}/close")
    suspend fun closeGoalSuspend(
        @Path(value = "employeeId") employeeId: String,
        @Path(value = "goalId") goalId: String,
        @Body comment: PostedCloseGoalComment
    ): Result<PostedUpdateGoalStatus, Error>

    /**
     * Reopening sends no body, only the employee and goal ids in the path, and returns the same
     * status type as closeGoal.
     */
    @POST("v1/performance/employees/{employeeId}/goals/{goalId}/reopen")
    suspend fun reopenGoal(
        @Path(value = "employeeId") employeeId: String,
        @Path(value = "goalId") goalId: String
    ): Result<PostedUpdateGoalStatus, Error>

    /**
     * Same request as reopenGoal.
     */
    @POST("v1/performance/employees/{employeeId}/goals/{goalId}/reopen")
    suspend fun reopenGoalSuspend(
        @Path(value = "employeeId") employeeId: String,
        @Path(value = "goalId") goalId: String
    ): Result<PostedUpdateGoalStatus, Error>

    /**
     * The result type is Unit, so success carries no parsed body.
     */
    @DELETE("v1/performance/employees/{employeeId}/goals/{goalId}")
    suspend fun deleteGoal(
        @Path(value = "employeeId") employeeId: String,
        @Path(value = "goalId") goalId: String
    ): Result<Unit, Error>

    /**
     * Same request as deleteGoal.
     */
    @DELETE("v1/performance/employees/{employeeId}/goals/{goalId}")
    suspend fun deleteGoalSuspend(
        @Path(value = "employeeId") employeeId: String,
        @Path(value = "goalId") goalId: String
    ): Result<Unit, Error>

    /**
     * Adds a comment to a goal and returns the resulting GoalCommentDetails.
     */
    @POST("v1/performance/employees/{employeeId}/goals/{goalId}/comments")
    suspend fun postGoalComment(
        @Path(value = "employeeId") employeeId: String,
        @Path(value = "goalId") goalId: String,
        @Body comment: PostedGoalComment
    ): Result<GoalCommentDetails, Error>

    /**
     * Same request as postGoalComment.
     */
    @POST("v1/performance/employees/{employeeId}/goals/{goalId}/comments")
    suspend fun postGoalCommentSuspend(
        @Path(value = "employeeId") employeeId: String,
        @Path(value = "goalId") goalId: String,
        @Body comment: PostedGoalComment
    ): Result<GoalCommentDetails, Error>

    // endregion

    // region Reviews

    @GET("v1/performance/employees/{employeeId}/assessments/get_current_assessments")
    suspend fun getCurrentAssessments(@Path("employeeId") employeeId: String): Result<CurrentAssessments, Error>

    /**
     * Lists the employee's review periods, and each review-period endpoint below is addressed by
     * one of their ids together with the employee id.
     */
    @GET("v1/performance/employees/{employeeId}/assessments/review_periods")
    suspend fun getReviewPeriods(@Path("employeeId") employeeId: String): Result<ReviewPeriodResponse, Error>

    /**
     * Loads the overview of one review period's assessment.
     */
    @GET("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}")
    suspend fun getAssessmentOverview(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String
    ): Result<AssessmentOverview, Error>

    /**
     * One PUT to save_note serves both adding and updating the follow-up note.
     */
    @PUT("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/save_note")
    suspend fun addUpdateFollowUpNote(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String,
        @Body assessmentNote: PutFollowUpNote
    ): Result<ResponseBody, Error>

    /**
     * Gets the assessment form data
     */
    @GET("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/edit")
    suspend fun getAssessmentFormData(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String
    ): Result<AssessmentDataResponse, Error>

    /**
     * Gets the assessment data
     */
    @GET("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/edit")
    suspend fun getAssessmentData(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String
    ): Result<AssessmentDataResponse, Error>

    /**
     * Saves assessment answers to the save_progress endpoint.
     */
    @POST("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/save_progress")
    suspend fun postAssessmentData(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String,
        @Body answers: PostedAssessmentAnswers
    ): Result<ResponseBody, Error>

    /**
     * Same request as postAssessmentData.
     */
    @POST("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/save_progress")
    suspend fun postAssessmentDataSuspend(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String,
        @Body answers: PostedAssessmentAnswers
    ): Result<ResponseBody, Error>

    /**
     * Skips the assessment for this review period with a PUT that carries no body.
     */
    @PUT("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/skip")
    suspend fun skipAssessment(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String
    ): Result<ResponseBody, Error>

    /**
     * Removes one file, whose id the path nests under both the review period and the employee.
     */
    @DELETE("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/files/{fileId}")
    suspend fun deleteAssessmentFile(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String,
        @Path("fileId") fileId: String
    ): Result<ResponseBody, Error>

    /**
     * Submitting sends a PutAssessmentPublishDate body, the same type that updatePublishDate uses
     * to change the date later.
     */
    @PUT("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/submit")
    suspend fun submitAssessment(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String,
        @Body publishDate: PutAssessmentPublishDate
    ): Result<ResponseBody, Error>

    /**
     * Changes only the publish date, using the same body type as submitAssessment.
     */
    @PUT("v1/performance/employees/{employeeId}/assessments/review_periods/{reviewPeriodId}/update_publish_date")
    suspend fun updatePublishDate(
        @Path("employeeId") employeeId: String,
        @Path("reviewPeriodId") reviewPeriodId: String,
        @Body publishDate: PutAssessmentPublishDate
    ): Result<ResponseBody, Error>

    // endregion
}
