/*
 * Wraps the performance endpoints of ApiServiceFactory.performanceService (review periods,
 * assessments, goals and feedback) and turns each outcome into a value that observers or callers
 * can read. Callback-style methods build a Retrofit Call and enqueue it with a ResponseCallback
 * that takes a success lambda and an error lambda. The matching private handler then writes an
 * ApiResult, Resource2 or ConsumableEvent<Boolean> into the MutableLiveData the caller passed in.
 * Suspend methods call the service directly and return an ApiResult, folding exceptions into an
 * error result; getFeedbackOverviewSuspend is the one exception. The class holds no state, so the
 * only things shared are the caller's LiveData and the PostedGoalInfo that addEmployeeToSharedWith
 * changes in place.
 */
package app.performance

import accessibility.ConsumableEvent
import app.data.state.ApiResult
import app.data.state.Resource2
import app.util.DateUtils
import androidx.lifecycle.MutableLiveData

import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.RequestError
import com.syrero.bamboodata.api.ResponseCallback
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
import com.syrero.android.models.performance.feedback.PostFeedbackFormAnswersV2
import com.syrero.bamboodata.models.performance.goals.AlignsWithOption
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
import java.util.Calendar

/**
 * Has no fields and no constructor arguments, so any instance behaves the same. Every request goes
 * through the shared ApiServiceFactory.performanceService, and every result is delivered through a
 * LiveData or return value owned by the caller. Two requests that target the same LiveData
 * overwrite each other in the order their responses arrive.
 */
class PerformanceRepository {
    /**
     * Returns as soon as the request is enqueued. The outcome reaches liveData later, through
     * postReviewPeriods on success or postReviewPeriodsError on failure. Until then, observers
     * keep whatever value liveData already held, or none.
     */
    fun fetchReviewPeriods(
        employeeId: String,
        liveData: MutableLiveData<ApiResult<ReviewPeriodResponse>>
    ) {
        val call: Call<ReviewPeriodResponse> = ApiServiceFactory.performanceService
            .getReviewPeriods(employeeId)
        // The call runs asynchronously, so nothing happens to liveData on the caller's thread. The
        // lambdas only forward the response or the RequestError to the private handlers below.
        call.enqueue(
            ResponseCallback({ reviewPeriodResponse ->
                postReviewPeriods(
                    liveData,
                    reviewPeriodResponse
                )
            },
                { postReviewPeriodsError(liveData, it) })
        )
    }

    private fun postReviewPeriods(
        data: MutableLiveData<ApiResult<ReviewPeriodResponse>>,
        response: ReviewPeriodResponse
    ) {
        // Uses setValue, which LiveData only allows on the main thread. This handler therefore
        // depends on ResponseCallback delivering on that thread, unlike postPerformanceOverview,
        // which uses postValue.
        data.value = ApiResult.success(response)
    }

    private fun postReviewPeriodsError(
        data: MutableLiveData<ApiResult<ReviewPeriodResponse>>,
        requestError: RequestError
    ) {
        // The message prefers the server's error detail from the parsed error body and falls back
        // to the RequestError's header message. For example, a 422 whose body carries detail
        // "Period closed" yields error("Period closed", 422). A failure with no parsed body yields
        // errorMessageHeader together with whatever status code the RequestError holds.
        data.value = ApiResult.error(
            requestError.apiErrorResponse?.error?.detail ?: requestError.errorMessageHeader,
            requestError.statusCode
        )
    }

    /**
     * Follows the same enqueue-then-handler pattern as fetchReviewPeriods, but for the employee's
     * current assessments.
     */
    fun fetchCurrentAssessments(
        employeeId: String,
        liveData: MutableLiveData<ApiResult<CurrentAssessments>>
    ) {
        val call: Call<CurrentAssessments> = ApiServiceFactory.performanceService
            .getCurrentAssessments(employeeId)
        call.enqueue(
            ResponseCallback({ currentAssessments ->
                fetchCurrentAssessmentsSuccess(
                    liveData,
                    currentAssessments
                )
            },
                { fetchCurrentAssessmentsError(liveData, it) })
        )
    }

    /**
     * The response parameter is nullable, so a success may carry null data. Observers must handle
     * that case separately from an error result.
     */
    private fun fetchCurrentAssessmentsSuccess(
        data: MutableLiveData<ApiResult<CurrentAssessments>>,
        response: CurrentAssessments?
    ) {
        data.value = ApiResult.success(response)
    }

    private fun fetchCurrentAssessmentsError(
        data: MutableLiveData<ApiResult<CurrentAssessments>>,
        requestError: RequestError
    ) {
        // Uses the same detail-then-header message choice as postReviewPeriodsError, so both
        // fetches report server validation text the same way.
        data.value = ApiResult.error(
            requestError.apiErrorResponse?.error?.detail ?: requestError.errorMessageHeader,
            requestError.statusCode
        )
    }


    /**
     * Callback counterpart of getPerformanceOverviewSuspend, though it calls a different service
     * method, getPerformanceOverview.
     */
    fun fetchPerformanceOverview(
        employeeId: String,
        liveData: MutableLiveData<ApiResult<PerformanceOverview>>
    ) {
        val call: Call<PerformanceOverview> = ApiServiceFactory.performanceService
            .getPerformanceOverview(employeeId)
        call.enqueue(
            ResponseCallback({ performanceOverview ->
                postPerformanceOverview(
                    liveData,
                    performanceOverview
                )
            },
                { postPerformanceOverviewError(liveData, it) })
        )
    }

    private fun postPerformanceOverview(
        data: MutableLiveData<ApiResult<PerformanceOverview>>,
        response: PerformanceOverview
    ) {
        // postValue may be called from any thread and hands the value to the main thread later. If
        // several posts land before that dispatch, observers see only the last one.
        data.postValue(ApiResult.success(response))
    }

    private fun postPerformanceOverviewError(
        data: MutableLiveData<ApiResult<PerformanceOverview>>,
        requestError: RequestError
    ) {
        // The error text is the RequestError's own message, not the server detail that most other
        // handlers prefer. It is written directly with setValue, so an error reaches observers
        // during the callback, while a success arrives on a later main-thread dispatch.
        data.value = ApiResult.error(requestError.message, requestError.statusCode)
    }

    /**
     * followUpNote may be null and is wrapped unchanged in PutFollowUpNote. The response body is
     * never read, so a success only reports Unit.
     */
    fun addUpdateFollowUpNote(
        employeeId: String,
        reviewPeriodId: String,
        followUpNote: String?,
        liveData: MutableLiveData<ApiResult<Unit>>
    ) {
        val call = ApiServiceFactory.performanceService
            .addUpdateFollowUpNote(employeeId, reviewPeriodId, PutFollowUpNote(followUpNote))
        call.enqueue(
            ResponseCallback({ addUpdateFollowUpNoteSuccess(liveData, it) },
                { addUpdateFollowUpNoteError(liveData, it) })
        )
    }

    private fun addUpdateFollowUpNoteSuccess(
        liveData: MutableLiveData<ApiResult<Unit>>,
        responseBody: ResponseBody
    ) {
        // The ResponseBody is ignored; observers only learn that the request succeeded.
        liveData.value = ApiResult.success(Unit)
    }

    private fun addUpdateFollowUpNoteError(
        liveData: MutableLiveData<ApiResult<Unit>>,
        requestError: RequestError
    ) {
        // A null localizedMessage becomes an empty string. The server detail in apiErrorResponse
        // is not consulted here.
        liveData.value = ApiResult.error(requestError.localizedMessage ?: "", requestError.statusCode)
    }

    /**
     * Fetches the assessment for one review period. The handlers are declared in
     * error-then-success order, but they are wired by name in the ResponseCallback, so their order
     * in the file does not matter.
     */
    fun getAssessmentData(
        employeeId: String,
        reviewPeriodId: String,
        liveData: MutableLiveData<ApiResult<AssessmentDataResponse>>
    ) {
        val call = ApiServiceFactory.performanceService
            .getAssessmentData(employeeId, reviewPeriodId)
        call.enqueue(ResponseCallback<AssessmentDataResponse>({
            getAssessmentDataSuccess(
                liveData, it
            )
        }, {
            getAssessmentDataError(
                liveData, it
            )
        }))
    }

    private fun getAssessmentDataError(
        liveData: MutableLiveData<ApiResult<AssessmentDataResponse>>,
        requestError: RequestError
    ) {
        // Same detail-then-header message rule as the review period and current assessment errors.
        liveData.value = ApiResult.error(
            requestError.apiErrorResponse?.error?.detail ?: requestError.errorMessageHeader,
            requestError.statusCode
        )
    }

    private fun getAssessmentDataSuccess(
        liveData: MutableLiveData<ApiResult<AssessmentDataResponse>>,
        response: AssessmentDataResponse?
    ) {
        // Like the other nullable-response handlers, this can write ApiResult.success(null).
        liveData.value = ApiResult.success(response)
    }

    /**
     * Same pattern as getAssessmentData, but reads the overview for the period and reports it
     * through postAssessmentOverview or postAssessmentOverviewError.
     */
    fun getAssessmentOverview(
        employeeId: String,
        reviewPeriodId: String,
        liveData: MutableLiveData<ApiResult<AssessmentOverview>>
    ) {
        val call = ApiServiceFactory.performanceService
            .getAssessmentOverview(employeeId, reviewPeriodId)
        call.enqueue(
            ResponseCallback({ assessmentOverview ->
                postAssessmentOverview(
                    liveData,
                    assessmentOverview
                )
            },
                { postAssessmentOverviewError(liveData, it) })
        )
    }

    private fun postAssessmentOverviewError(
        liveData: MutableLiveData<ApiResult<AssessmentOverview>>,
        requestError: RequestError
    ) {
        liveData.value = ApiResult.error(
            requestError.apiErrorResponse?.error?.detail ?: requestError.errorMessageHeader, requestError.statusCode
        )
    }

    private fun postAssessmentOverview(
        liveData: MutableLiveData<ApiResult<AssessmentOverview>>,
        assessmentOverview: AssessmentOverview?
    ) {
        liveData.value = ApiResult.success(assessmentOverview)
    }

    /**
     * Sends the answers for the given employee and period. A success discards the response body
     * and writes ApiResult.success(Unit); an error prefers the server detail over the header
     * message.
     */
    fun postAssessmentData(
        employeeId: String,
        reviewPeriodId: String,
        answers: PostedAssessmentAnswers,
        liveData: MutableLiveData<ApiResult<Unit>>
    ) {
        val call = ApiServiceFactory.performanceService
            .postAssessmentData(employeeId, reviewPeriodId, answers)
        call.enqueue(
            ResponseCallback({ postAssessmentDataSuccess(liveData, it) },
                { postAssessmentDataError(liveData, it) })
        )
    }

    private fun postAssessmentDataError(
        liveData: MutableLiveData<ApiResult<Unit>>,
        requestError: RequestError
    ) {
        liveData.value = ApiResult.error(
            requestError.apiErrorResponse?.error?.detail ?: requestError.errorMessageHeader, requestError.statusCode
        )
    }

    private fun postAssessmentDataSuccess(
        liveData: MutableLiveData<ApiResult<Unit>>, responseBody: ResponseBody
    ) {
        liveData.value = ApiResult.success(Unit)
    }

    /**
     * Unlike the assessment methods around it, this reports through Resource2 rather than
     * ApiResult, so the observer must be typed for Resource2<Unit>.
     */
    fun deleteAssessmentFile(
        employeeId: String,
        reviewPeriodId: String,
        fileId: String,
        liveData: MutableLiveData<Resource2<Unit>>
    ) {
        val call: Call<ResponseBody> = ApiServiceFactory.performanceService
            .deleteAssessmentFile(employeeId, reviewPeriodId, fileId)
        call.enqueue(ResponseCallback({ deleteAssessmentFileSuccess(liveData, it) },
            { deleteAssessmentFileError(liveData, it) }))
    }

    private fun deleteAssessmentFileError(
        liveData: MutableLiveData<Resource2<Unit>>,
        requestError: RequestError
    ) {
        // Keeps the status code next to the message. A null localizedMessage becomes an empty
        // string, so the message itself is never null.
        liveData.value = Resource2.error(requestError.localizedMessage ?: "", requestError.statusCode)
    }

    private fun deleteAssessmentFileSuccess(
        liveData: MutableLiveData<Resource2<Unit>>,
        responseBody: ResponseBody?
    ) {
        liveData.value = Resource2.success(Unit)
    }

    /**
     * A null submitDate sends PutAssessmentPublishDate(null). Otherwise the Calendar is formatted
     * with DateUtils.formatCalendarIso before it is placed in the body.
     */
    fun submitAssessment(
        employeeId: String,
        reviewPeriodId: String,
        submitDate: Calendar?,
        liveData: MutableLiveData<ApiResult<Unit>>
    ) {
        // let runs only for a non-null Calendar, so formatCalendarIso is never called with null.
        val call = ApiServiceFactory.performanceService
            .submitAssessment(
                employeeId,
                reviewPeriodId,
                PutAssessmentPublishDate(submitDate?.let { DateUtils.formatCalendarIso(it) })
            )
        call.enqueue(
            ResponseCallback({ submitAssessmentSuccess(liveData, it) },
                { submitAssessmentError(liveData, it) })
        )
    }

    private fun submitAssessmentError(
        liveData: MutableLiveData<ApiResult<Unit>>,
        requestError: RequestError
    ) {
        liveData.value = ApiResult.error(requestError.localizedMessage ?: "", requestError.statusCode)
    }

    private fun submitAssessmentSuccess(
        liveData: MutableLiveData<ApiResult<Unit>>,
        responseBody: ResponseBody
    ) {
        liveData.value = ApiResult.success(Unit)
    }

    /**
     * Uses the same body type as submitAssessment, but the date is required here, so the formatted
     * string passed to PutAssessmentPublishDate always comes from a real Calendar.
     */
    fun updatePublishDate(
        employeeId: String,
        reviewPeriodId: String,
        updatedDate: Calendar,
        liveData: MutableLiveData<ApiResult<Unit>>
    ) {
        val call: Call<ResponseBody> = ApiServiceFactory.performanceService
            .updatePublishDate(
                employeeId, reviewPeriodId,
                PutAssessmentPublishDate(DateUtils.formatCalendarIso(updatedDate))
            )
        call.enqueue(
            ResponseCallback({ updatePublishDateSuccess(liveData, it) },
                { updatePublishDateError(liveData, it) })
        )
    }

    private fun updatePublishDateError(
        liveData: MutableLiveData<ApiResult<Unit>>, requestError: RequestError?
    ) {
        // requestError is nullable here. When it is null, the result is error("", null): an empty
        // message with no status code.
        liveData.value = ApiResult.error(requestError?.localizedMessage ?: "", requestError?.statusCode)
    }

    private fun updatePublishDateSuccess(
        liveData: MutableLiveData<ApiResult<Unit>>, response: ResponseBody?
    ) {
        liveData.value = ApiResult.success(Unit)
    }

    /**
     * Reminds the employee to fill in their assessment; reported like a skip.
     */
    fun sendReminder(
        employeeId: String, reviewPeriodId: String, liveData: MutableLiveData<Resource2<Unit>>
    ) {
        // Reuses the skipAssessment handlers, so success writes Resource2.success(Unit) and
        // failure writes Resource2.error with localizedMessage and status. A caller that shares
        // one LiveData for reminders and skips cannot tell which request produced a value.
        ApiServiceFactory.performanceService.sendAssessmentReminder(employeeId, reviewPeriodId).enqueue(
            ResponseCallback({ skipAssessmentSuccess(liveData, it) }, { skipAssessmentError(liveData, it) })
        )
    }

    /**
     * Both this and sendReminder report through the same pair of Resource2 handlers below.
     */
    fun skipAssessment(
        employeeId: String, reviewPeriodId: String, liveData: MutableLiveData<Resource2<Unit>>
    ) {
        val call = ApiServiceFactory.performanceService
            .skipAssessment(employeeId, reviewPeriodId)
        call.enqueue(ResponseCallback({ skipAssessmentSuccess(liveData, it) },
            { skipAssessmentError(liveData, it) }))
    }

    private fun skipAssessmentError(
        liveData: MutableLiveData<Resource2<Unit>>,
        requestError: RequestError
    ) {
        // A null localizedMessage becomes an empty string; the status code is kept.
        liveData.value = Resource2.error(requestError.localizedMessage ?: "", requestError.statusCode)
    }

    private fun skipAssessmentSuccess(
        liveData: MutableLiveData<Resource2<Unit>>,
        responseBody: ResponseBody?
    ) {
        liveData.value = Resource2.success(Unit)
    }

    /**
     * filter is nullable and passed straight to the service. Errors use RequestError.message
     * rather than the server detail.
     */
    fun getGoals(
        employeeId: String, filter: String?,
        liveData: MutableLiveData<ApiResult<GoalsInfo>>
    ) {
        val call: Call<GoalsInfo> = ApiServiceFactory.performanceService
            .getGoals(employeeId, filter)
        call.enqueue(
            ResponseCallback({ postGoalsInfo(liveData, it) }, { postGoalsError(liveData, it) })
        )
    }

    private fun postGoalsError(
        data: MutableLiveData<ApiResult<GoalsInfo>>, requestError: RequestError
    ) {
        data.value = ApiResult.error(requestError.message, requestError.statusCode)
    }

    private fun postGoalsInfo(data: MutableLiveData<ApiResult<GoalsInfo>>, goalsInfo: GoalsInfo) {
        data.value = ApiResult.success(goalsInfo)
    }

    /**
     * Reports only a Boolean wrapped in a ConsumableEvent. The RequestError is dropped, so
     * observers learn that the deletion failed but not why.
     */
    fun deleteGoal(
        employeeId: String,
        goalId: String,
        liveData: MutableLiveData<ConsumableEvent<Boolean>>
    ) {
        // The service returns Call<Unit>, so the success lambda receives Unit? and no data from
        // the body.
        val call: Call<Unit> = ApiServiceFactory.performanceService
            .deleteGoal(employeeId, goalId)
        call.enqueue(ResponseCallback({ deleteGoalSuccess(liveData, it) },
            { deleteGoalError(liveData, it) }))
    }

    private fun deleteGoalError(
        liveData: MutableLiveData<ConsumableEvent<Boolean>>, error: RequestError
    ) {
        liveData.value = ConsumableEvent(false)
    }

    private fun deleteGoalSuccess(liveData: MutableLiveData<ConsumableEvent<Boolean>>, response: Unit?) {
        liveData.value = ConsumableEvent(true)
    }

    /**
     * addEmployeeToSharedWith runs first, on the caller's thread, so the posted body already
     * includes the owner whenever the shared list was empty; it also alters the caller's goalInfo.
     * A non-numeric employeeId makes toInt throw here, before any request is enqueued, and
     * liveData is not written.
     */
    fun postGoal(employeeId: String, goalInfo: PostedGoalInfo, liveData: MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>>) {
        addEmployeeToSharedWith(employeeId, goalInfo)
        val call: Call<GoalSummaryInfoResponseBody> = ApiServiceFactory.performanceService.postGoal(employeeId, goalInfo)
        call.enqueue(ResponseCallback({ postGoalSuccess(liveData, it) },
            { postGoalError(liveData, it) }))
    }

    private fun postGoalError(
        liveData: MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>>,
        requestError: RequestError
    ) {
        // Uses the same detail-then-header rule, so validation messages from the goal endpoint
        // reach the UI.
        liveData.value = ApiResult.error(requestError.apiErrorResponse?.error?.detail ?: requestError.errorMessageHeader, requestError.statusCode)
    }

    private fun postGoalSuccess(
        liveData: MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>>,
        responseBody: GoalSummaryInfoResponseBody?
    ) {
        liveData.value = ApiResult.success(responseBody)
    }

    /**
     * The text is wrapped in PostedGoalComment. On success, the GoalCommentDetails returned by the
     * service is written, which lets observers show the stored comment.
     */
    fun postGoalComment(
        employeeId: String, goalId: String, text: String,
        liveData: MutableLiveData<ApiResult<GoalCommentDetails>>
    ) {
        val call: Call<GoalCommentDetails> = ApiServiceFactory.performanceService
            .postGoalComment(employeeId, goalId, PostedGoalComment(text))
        call.enqueue(
            ResponseCallback({ postGoalCommentSuccess(liveData, it) },
                { postGoalCommentError(liveData, it) })
        )
    }

    private fun postGoalCommentError(
        liveData: MutableLiveData<ApiResult<GoalCommentDetails>>, requestError: RequestError?
    ) {
        // Every access is null-safe because requestError itself is nullable. When it is null, both
        // the message and the status code are null.
        liveData.value = ApiResult.error(
            requestError?.apiErrorResponse?.error?.detail
                ?: requestError?.errorMessageHeader,
            requestError?.statusCode
        )
    }

    private fun postGoalCommentSuccess(
        liveData: MutableLiveData<ApiResult<GoalCommentDetails>>, response: GoalCommentDetails?
    ) {
        liveData.value = ApiResult.success(response)
    }

    /**
     * Keyed only by feedbackId; no employee id is passed for feedback forms.
     */
    fun getFeedbackForm(
        feedbackId: String,
        liveData: MutableLiveData<ApiResult<FeedbackFormResponse>>
    ) {
        val call: Call<FeedbackFormResponse> = ApiServiceFactory.performanceService
            .getFeedbackForm(feedbackId)
        call.enqueue(
            ResponseCallback({ getFeedbackFormSuccess(liveData, it) },
                { getFeedbackFormError(liveData, it) })
        )
    }

    private fun getFeedbackFormError(
        liveData: MutableLiveData<ApiResult<FeedbackFormResponse>>, requestError: RequestError?
    ) {
        // A null error, or a null localizedMessage, gives an empty message; the status code may
        // still be null.
        liveData.value = ApiResult.error(requestError?.localizedMessage ?: "", requestError?.statusCode)
    }

    private fun getFeedbackFormSuccess(
        liveData: MutableLiveData<ApiResult<FeedbackFormResponse>>, response: FeedbackFormResponse
    ) {
        liveData.value = ApiResult.success(response)
    }

    /**
     * Sends the answers through postFeedbackFormProgressV2. Submission is a separate call,
     * postFeedbackSubmit, which sends only the feedbackId.
     */
    fun postFeedbackFormProgress(
        feedbackId: String, savedData: PostFeedbackFormAnswersV2,
        liveData: MutableLiveData<ApiResult<Unit>>
    ) {
        val call: Call<ResponseBody> = ApiServiceFactory.performanceService
            .postFeedbackFormProgressV2(feedbackId, savedData)
        call.enqueue(
            ResponseCallback({ postFeedbackProgressSuccess(liveData, it) },
                { postFeedbackProgressError(liveData, it) })
        )
    }

    private fun postFeedbackProgressError(
        liveData: MutableLiveData<ApiResult<Unit>>, requestError: RequestError?
    ) {
        // When there is no server detail, this falls back to localizedMessage rather than the
        // header message. Both may be null, which gives a null message.
        liveData.value = ApiResult.error(
            requestError?.apiErrorResponse?.error?.detail ?: requestError?.localizedMessage,
            requestError?.statusCode
        )
    }

    private fun postFeedbackProgressSuccess(
        liveData: MutableLiveData<ApiResult<Unit>>, responseBody: ResponseBody?
    ) {
        liveData.value = ApiResult.success(Unit)
    }

    /**
     * Carries no answers, only feedbackId. A success is reported as ApiResult.success(Unit)
     * regardless of the body.
     */
    fun postFeedbackSubmit(
        feedbackId: String, liveData: MutableLiveData<ApiResult<Unit>>
    ) {
        val call: Call<ResponseBody> = ApiServiceFactory.performanceService
            .putFeedbackFormSubmit(feedbackId)
        call.enqueue(ResponseCallback({ postFeedbackSubmitSuccess(liveData, it) },
            { postFeedbackSubmitError(liveData, it) }))
    }

    private fun postFeedbackSubmitError(
        liveData: MutableLiveData<ApiResult<Unit>>,
        requestError: RequestError
    ) {
        liveData.value = ApiResult.error(requestError.localizedMessage ?: "", requestError.statusCode)
    }

    private fun postFeedbackSubmitSuccess(
        liveData: MutableLiveData<ApiResult<Unit>>,
        responseBody: ResponseBody?
    ) {
        liveData.value = ApiResult.success(Unit)
    }

    /**
     * Uses the same one-shot Boolean reporting as deleteGoal; the cause of a failure is discarded.
     */
    fun deleteFeedbackRequest(
        feedbackId: String, liveData: MutableLiveData<ConsumableEvent<Boolean>>
    ) {
        val call: Call<ResponseBody> = ApiServiceFactory
            .performanceService.deleteFeedbackRequest(feedbackId)
        call.enqueue(
            ResponseCallback({ deleteFeedbackRequestSuccess(liveData, it) },
                { deleteFeedbackRequestError(liveData, it) })
        )
    }

    private fun deleteFeedbackRequestError(
        liveData: MutableLiveData<ConsumableEvent<Boolean>>,
        requestError: RequestError
    ) {
        liveData.value = ConsumableEvent(false)
    }

    private fun deleteFeedbackRequestSuccess(
        liveData: MutableLiveData<ConsumableEvent<Boolean>>,
        responseBody: ResponseBody?
    ) {
        liveData.value = ConsumableEvent(true)
    }

    /**
     * Success carries the List<Person> exactly as received from the service.
     */
    fun getFeedbackReviewers(
        employeeId: String,
        liveData: MutableLiveData<ApiResult<List<Person>>>
    ) {
        ApiServiceFactory.performanceService.getFeedbackReviewers(employeeId).enqueue(
            ResponseCallback({ getFeedbackReviewersSuccess(liveData, it) },
                { getFeedbackReviewersError(liveData, it) })
        )
    }

    private fun getFeedbackReviewersError(
        liveData: MutableLiveData<ApiResult<List<Person>>>, requestError: RequestError?
    ) {
        // Unlike most handlers, a null localizedMessage is passed through as null rather than
        // turned into an empty string.
        liveData.value = ApiResult.error(requestError?.localizedMessage, requestError?.statusCode)
    }

    private fun getFeedbackReviewersSuccess(
        liveData: MutableLiveData<ApiResult<List<Person>>>, people: List<Person>
    ) {
        liveData.value = ApiResult.success(people)
    }

    /**
     * Mutates goalInfo through addEmployeeToSharedWith before the PUT, exactly as postGoal does,
     * and has the same NumberFormatException risk for a non-numeric employeeId.
     */
    fun putGoal(
        employeeId: String, goalId: String, goalInfo: PostedGoalInfo,
        liveData: MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>>
    ) {
        addEmployeeToSharedWith(employeeId, goalInfo)
        ApiServiceFactory.performanceService.putGoal(employeeId, goalId, goalInfo).enqueue(
            ResponseCallback({ putGoalSuccess(liveData, it) }, { putGoalError(liveData, it) })
        )
    }

    // A goal shared with no one is shared with the employee it belongs to.
    private fun addEmployeeToSharedWith(employeeId: String, goalInfo: PostedGoalInfo) {
        // A non-empty list is left untouched even if it lacks employeeId. For example, [7] stays
        // [7], and the owner is not appended.
        if (goalInfo.sharedWithEmployeeIds.isEmpty()) {
            // toInt turns "42" into 42 but throws NumberFormatException for "abc". The list is
            // mutated in place, so a caller that reuses goalInfo sees the added id on its next
            // request.
            goalInfo.sharedWithEmployeeIds.add(employeeId.toInt())
        }
    }

    private fun putGoalError(
        liveData: MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>>, requestError: RequestError?
    ) {
        liveData.value = ApiResult.error(
            requestError?.apiErrorResponse?.error?.detail ?: requestError?.errorMessageHeader,
            requestError?.statusCode
        )
    }

    private fun putGoalSuccess(
        liveData: MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>>, response: GoalSummaryInfoResponseBody?
    ) {
        liveData.value = ApiResult.success(response)
    }

    /**
     * searchTerm is sent unchanged; any trimming or minimum length must be handled by the caller.
     */
    fun getGoalShareOptions(
        employeeId: String,
        searchTerm: String,
        liveData: MutableLiveData<ApiResult<ShareGoalOptions>>
    ) {
        ApiServiceFactory.performanceService.getGoalShareOptions(employeeId, searchTerm)
            .enqueue(ResponseCallback({ options ->
                getGoalShareOptionsSuccess(
                    liveData,
                    options
                )
            }, { getGoalShareOptionsError(liveData, it) }))
    }

    private fun getGoalShareOptionsError(
        liveData: MutableLiveData<ApiResult<ShareGoalOptions>>, requestError: RequestError?
    ) {
        // Same null-safe detail-then-header rule as the other goal handlers.
        liveData.value = ApiResult.error(
            requestError?.apiErrorResponse?.error?.detail ?: requestError?.errorMessageHeader,
            requestError?.statusCode
        )
    }

    private fun getGoalShareOptionsSuccess(
        liveData: MutableLiveData<ApiResult<ShareGoalOptions>>, options: ShareGoalOptions
    ) {
        liveData.value = ApiResult.success(options)
    }

    /**
     * Suspend counterpart of getGoalShareOptions. Any exception becomes an error built from
     * localizedMessage, not message, and carries no status code, so callers cannot branch on the
     * HTTP status.
     */
    suspend fun getGoalShareOptionsSuspend(employeeId: String, searchTerm: String): ApiResult<ShareGoalOptions> {
        return try {
            ApiResult.success(
                ApiServiceFactory.performanceService.geGoalShareOptionsSuspend(
                    employeeId,
                    searchTerm
                )
            )
        } catch (exception: Exception) {
            return ApiResult.fromRequestError(RequestError(exception.localizedMessage, null, null, null))
        }
    }

    /**
     * The PostedUpdateGoalStatus in the response is passed to reopenGoalSuccess but ignored, so
     * observers only see true or false.
     */
    fun reopenGoal(
        employeeId: String, goalId: String, liveData: MutableLiveData<ConsumableEvent<Boolean>>
    ) {
        ApiServiceFactory.performanceService.reopenGoal(employeeId, goalId)
            .enqueue(ResponseCallback({ reopenGoalSuccess(liveData, it) },
                { reopenGoalError(liveData, it) }))
    }

    private fun reopenGoalError(
        liveData: MutableLiveData<ConsumableEvent<Boolean>>,
        requestError: RequestError
    ) {
        liveData.value = ConsumableEvent(false)
    }

    private fun reopenGoalSuccess(
        liveData: MutableLiveData<ConsumableEvent<Boolean>>,
        status: PostedUpdateGoalStatus?
    ) {
        liveData.value = ConsumableEvent(true)
    }

    /**
     * comment may be null and is wrapped unchanged in PostedCloseGoalComment. The outcome is
     * reported as a one-shot Boolean, like reopenGoal.
     */
    fun closeGoal(
        employeeId: String,
        goalId: String,
        comment: String?,
        liveData: MutableLiveData<ConsumableEvent<Boolean>>
    ) {
        ApiServiceFactory.performanceService.closeGoal(employeeId, goalId, PostedCloseGoalComment(comment))
            .enqueue(ResponseCallback({ closeGoalSuccess(liveData, it) },
                { closeGoalError(liveData, it) }))
    }

    private fun closeGoalError(
        liveData: MutableLiveData<ConsumableEvent<Boolean>>,
        requestError: RequestError
    ) {
        liveData.value = ConsumableEvent(false)
    }

    private fun closeGoalSuccess(
        liveData: MutableLiveData<ConsumableEvent<Boolean>>,
        status: PostedUpdateGoalStatus?
    ) {
        liveData.value = ConsumableEvent(true)
    }

    /**
     * Errors use RequestError.message, like getGoals, rather than the server detail.
     */
    fun getGoalDetails(
        employeeId: String, goalId: String, liveData: MutableLiveData<ApiResult<GoalDetailInfo>>
    ) {
        ApiServiceFactory.performanceService.getGoalDetails(employeeId, goalId)
            .enqueue(ResponseCallback({ getGoalDetailsSuccess(liveData, it) },
                { getGoalDetailsError(liveData, it) }))
    }

    private fun getGoalDetailsError(
        liveData: MutableLiveData<ApiResult<GoalDetailInfo>>, requestError: RequestError
    ) {
        liveData.value = ApiResult.error(requestError.message, requestError.statusCode)
    }

    private fun getGoalDetailsSuccess(
        liveData: MutableLiveData<ApiResult<GoalDetailInfo>>, info: GoalDetailInfo
    ) {
        liveData.value = ApiResult.success(info)
    }

    /**
     * Success writes the whole AlignsWithOptions object, whereas getGoalAlignsWithOptionsSuspend
     * unwraps its list.
     */
    fun getGoalAlignmentOptions(
        employeeId: String,
        liveData: MutableLiveData<ApiResult<AlignsWithOptions>>
    ) {
        ApiServiceFactory.performanceService.getGoalAlignmentOptions(employeeId).enqueue(
            ResponseCallback({ getGoalAlignmentOptionsSuccess(liveData, it) },
                { getGoalAlignmentOptionsError(liveData, it) })
        )
    }

    private fun getGoalAlignmentOptionsError(
        liveData: MutableLiveData<ApiResult<AlignsWithOptions>>,
        requestError: RequestError?
    ) {
        liveData.value = ApiResult.error(
            requestError?.apiErrorResponse?.error?.detail ?: requestError?.errorMessageHeader,
            requestError?.statusCode
        )
    }

    private fun getGoalAlignmentOptionsSuccess(
        liveData: MutableLiveData<ApiResult<AlignsWithOptions>>,
        options: AlignsWithOptions
    ) {
        liveData.value = ApiResult.success(options)
    }

    /**
     * Applies the same owner rule before sending, so a goal shared with nobody is sent as shared
     * with employeeId.
     */
    fun putGoalSharedWith(
        employeeId: String,
        goalId: String,
        goalInfo: PostedGoalInfo,
        liveData: MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>>
    ) {
        addEmployeeToSharedWith(employeeId, goalInfo)
        ApiServiceFactory.performanceService
            .putGoalSharedWith(employeeId, goalId, goalInfo).enqueue(
                ResponseCallback({ putGoalSharedWithSuccess(liveData, it) },
                    { putGoalSharedWithError(liveData, it) })
            )
    }

    private fun putGoalSharedWithError(
        liveData: MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>>,
        requestError: RequestError?
    ) {
        liveData.value = ApiResult.error(
            requestError?.apiErrorResponse?.error?.detail ?: requestError?.errorMessageHeader,
            requestError?.statusCode
        )
    }

    private fun putGoalSharedWithSuccess(
        liveData: MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>>,
        response: GoalSummaryInfoResponseBody?
    ) {
        liveData.value = ApiResult.success(response)
    }

    /**
     * isChecked is the only content of the PostedGoalMilestoneProgress body. On success, the
     * service returns the goal's GoalSummaryInfoResponseBody, which is written unchanged.
     */
    fun putGoalMilestoneProgress(
        employeeId: String,
        goalId: String,
        milestoneId: String,
        isChecked: Boolean,
        liveData: MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>>
    ) {
        val updatedData = PostedGoalMilestoneProgress(isChecked)
        ApiServiceFactory.performanceService.putGoalMilestoneProgress(
            employeeId, goalId, milestoneId, updatedData
        ).enqueue(ResponseCallback({
            putGoalMilestoneProgressSuccess(
                liveData,
                it
            )
        },
            {
                putGoalMilestoneProgressError(
                    liveData,
                    it
                )
            }))
    }

    private fun putGoalMilestoneProgressError(
        liveData: MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>>,
        requestError: RequestError?
    ) {
        liveData.value = ApiResult.error(
            requestError?.apiErrorResponse?.error?.detail ?: requestError?.errorMessageHeader,
            requestError?.statusCode
        )
    }

    private fun putGoalMilestoneProgressSuccess(
        liveData: MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>>,
        response: GoalSummaryInfoResponseBody?
    ) {
        liveData.value = ApiResult.success(response)
    }

    /**
     * Builds a fresh PostedGoalInfo with only percentComplete assigned; every other field keeps
     * the constructor's defaults. addEmployeeToSharedWith is not applied here, unlike putGoal.
     */
    fun putGoalProgress(
        employeeId: String,
        goalId: String,
        progress: Int,
        liveData: MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>>
    ) {
        val updatedData = PostedGoalInfo()
        // progress is not range-checked before sending. For example, 150 or -5 reaches the service
        // as given.
        updatedData.percentComplete = progress
        ApiServiceFactory.performanceService
            .putGoalProgress(employeeId, goalId, updatedData).enqueue(
                ResponseCallback({ putGoalProgressSuccess(liveData, it) },
                    { putGoalProgressError(liveData, it) })
            )
    }

    private fun putGoalProgressError(
        liveData: MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>>,
        requestError: RequestError?
    ) {
        liveData.value = ApiResult.error(
            requestError?.apiErrorResponse?.error?.detail ?: requestError?.errorMessageHeader,
            requestError?.statusCode
        )
    }

    private fun putGoalProgressSuccess(
        liveData: MutableLiveData<ApiResult<GoalSummaryInfoResponseBody>>,
        response: GoalSummaryInfoResponseBody?
    ) {
        liveData.value = ApiResult.success(response)
    }


    /**
     * Calls getPerformanceOverviewData, not the getPerformanceOverview used by
     * fetchPerformanceOverview. Failures keep only the exception message, and the status code is
     * null.
     */
    suspend fun getPerformanceOverviewSuspend(userId: String): ApiResult<PerformanceOverview> {
        return try {
            ApiResult.success(ApiServiceFactory.performanceService.getPerformanceOverviewData(userId))
        } catch (exception: Exception) {
            return ApiResult.fromRequestError(RequestError(exception.message, null, null, null))
        }
    }

    /**
     * team is non-null here, while getGoals accepts a nullable filter. Failures lose their status
     * code.
     */
    suspend fun getGoalsSuspend(userId: String, team: String): ApiResult<GoalsInfo> {
        return try {
            ApiResult.success(ApiServiceFactory.performanceService.getGoalsSuspend(userId, team))
        } catch (exception: Exception) {
            return ApiResult.fromRequestError(RequestError(exception.message, null, null, null))
        }
    }

    /**
     * Suspend counterpart of getGoalDetails. An exception becomes an error result carrying only
     * its message.
     */
    suspend fun getGoalDetailsSuspend(userId: String, goalId: String): ApiResult<GoalDetailInfo> {
        return try {
            ApiResult.success(ApiServiceFactory.performanceService.getGoalDetailsSuspend(userId, goalId))
        } catch (exception: Exception) {
            return ApiResult.fromRequestError(RequestError(exception.message, null, null, null))
        }
    }

    /**
     * The service result is discarded. success(Unit) is returned only when the call returns
     * without throwing.
     */
    suspend fun deleteGoalSuspend(userId: String, goalId: String): ApiResult<Unit> {
        return try {
            ApiServiceFactory.performanceService.deleteGoalSuspend(userId, goalId)
            ApiResult.success(Unit)
        } catch (exception: Exception) {
            return ApiResult.fromRequestError(RequestError(exception.message, null, null, null))
        }
    }

    /**
     * The text is wrapped in PostedGoalComment, as in postGoalComment, and the created comment
     * details are returned on success.
     */
    suspend fun postGoalCommentSuspend(employeeId: String, goalId: String, goalText: String): ApiResult<GoalCommentDetails> {
        return try {
            ApiResult.success(ApiServiceFactory.performanceService.postGoalCommentSuspend(employeeId, goalId, PostedGoalComment(goalText)))
        } catch (exception: Exception) {
            return ApiResult.fromRequestError(RequestError(exception.message, null, null, null))
        }
    }

    /**
     * Has no try/catch, so any exception from the service call propagates to the caller. It also
     * returns FeedbackOverview directly rather than an ApiResult, unlike every other suspend
     * method here.
     */
    suspend fun getFeedbackOverviewSuspend(url: String): FeedbackOverview {
        return ApiServiceFactory.performanceService.getFeedbackOverview(url)
    }

    /**
     * Takes a url rather than a feedbackId, and any failure becomes an error result with no status
     * code.
     */
    suspend fun getFeedbackFormSuspend(url: String): ApiResult<FeedbackFormResponse> {
        return try {
            ApiResult.success(ApiServiceFactory.performanceService.getFeedbackFormSuspend(url))
        } catch (exception: Exception) {
            ApiResult.fromRequestError(RequestError(exception.message, null, null, null))
        }
    }

    /**
     * Calls getAssessmentFormData, a different service method from the getAssessmentData used by
     * the callback variant.
     */
    suspend fun getAssessmentFormDataSuspend(userId: String, reviewPeriodId: String): ApiResult<AssessmentDataResponse> {
        return try {
            ApiResult.success(ApiServiceFactory.performanceService.getAssessmentFormData(userId, reviewPeriodId))
        } catch (exception: Exception) {
            ApiResult.fromRequestError(RequestError(exception.message, null, null, null))
        }
    }

    /**
     * Builds errors with ApiResult.error directly, not fromRequestError, so the error shape
     * matches the callback handlers that call ApiResult.error.
     */
    suspend fun postAssessmentDataSuspend(userId: String, reviewPeriodId: String, data: PostedAssessmentAnswers): ApiResult<Unit> {
        return try {
            ApiServiceFactory.performanceService.postAssessmentDataSuspend(userId, reviewPeriodId, data)
            ApiResult.success(Unit)
        } catch (exception: RequestError) {
            return ApiResult.error(exception.message, exception.statusCode)
        } catch (exception: Exception) {
            return ApiResult.error(exception.message ?: "Unknown error", null)
        }
    }

    /**
     * The body is built inside the try, but building it does not throw; only the service call can
     * move control to the catch.
     */
    suspend fun putGoalMilestoneProgressSuspend(employeeId: String, goalId: String, milestoneId: String, isChecked: Boolean): ApiResult<GoalSummaryInfoResponseBody> {
        return try {
            val updatedData = PostedGoalMilestoneProgress(isChecked)
            ApiResult.success(ApiServiceFactory.performanceService.putGoalMilestoneProgressSuspend(employeeId, goalId, milestoneId, updatedData))
        } catch (exception: Exception) {
            ApiResult.fromRequestError(RequestError(exception.message, null, null, null))
        }
    }

    /**
     * Shares putGoalSharedWith's owner rule, so goal is modified before the request and stays
     * modified even if the request fails.
     */
    suspend fun putGoalSharedWithSuspend(employeeId: String, goalId: String, goal: PostedGoalInfo): ApiResult<GoalSummaryInfoResponseBody> {
        return try {
            // A RequestError keeps its status code. Any other exception, including a
            // NumberFormatException from addEmployeeToSharedWith or a failure from the service
            // call, becomes an error result with no status code.
            addEmployeeToSharedWith(employeeId, goal)
            ApiResult.success(ApiServiceFactory.performanceService.putGoalSharedWithSuspend(employeeId, goalId, goal))
        } catch (exception: RequestError) {
            // A new RequestError is built from only the message and status code; the third and
            // fourth constructor arguments become null, whatever the caught error held.
            return ApiResult.fromRequestError(RequestError(exception.message, exception.statusCode, null, null))
        } catch (exception: Exception) {
            return ApiResult.fromRequestError(RequestError(exception.message, null, null, null))
        }
    }

    /**
     * A null alignsWithOptions becomes an empty list, so a success never carries null. An empty
     * list can therefore mean either "none" or "absent".
     */
    suspend fun getGoalAlignsWithOptionsSuspend(userId: String): ApiResult<List<AlignsWithOption>> {
        return try {
            ApiResult.success(ApiServiceFactory.performanceService.getGoalAlignsWithOptions(userId).alignsWithOptions ?: emptyList())
        } catch (exception: Exception) {
            return ApiResult.fromRequestError(RequestError(exception.message, null, null, null))
        }
    }

    /**
     * commentText is non-null here, while closeGoal accepts a nullable comment. Named arguments
     * bind each value to its parameter explicitly.
     */
    suspend fun closeGoalSuspend(
        employeeId: String,
        goalId: String,
        commentText: String
    ): ApiResult<PostedUpdateGoalStatus> {
        return try {
            ApiResult.success(ApiServiceFactory.performanceService.closeGoalSuspend(
                    employeeId = employeeId,
                    goalId = goalId,
                    comment = PostedCloseGoalComment(commentText)
                ))
        } catch (exception: Exception) {
            return ApiResult.fromRequestError(RequestError(exception.message, null, null, null))
        }
    }

    /**
     * Returns the PostedUpdateGoalStatus from the service, which reopenGoal's callback path
     * discards.
     */
    suspend fun reopenGoalSuspend(employeeId: String, goalId: String): ApiResult<PostedUpdateGoalStatus> {
        return try {
            ApiResult.success(ApiServiceFactory.performanceService.reopenGoalSuspend(employeeId, goalId))
        } catch (exception: Exception) {
            return ApiResult.fromRequestError(RequestError(exception.message, null, null, null))
        }
    }

    /**
     * As in putGoalProgress, only percentComplete is set and the value is not range-checked. Any
     * exception, including one from the service, becomes an error result with no status code.
     */
    suspend fun putGoalProgressSuspend(employeeId: String, goalId: String, newProgress: Int): ApiResult<GoalSummaryInfoResponseBody> {
        return try {
            val updatedProgress = PostedGoalInfo()
            updatedProgress.percentComplete = newProgress
            ApiResult.success(ApiServiceFactory.performanceService.putGoalProgressSuspend(employeeId, goalId, updatedProgress))
        } catch (exception: Exception) {
            ApiResult.fromRequestError(RequestError(exception.message, null, null, null))
        }
    }

}
