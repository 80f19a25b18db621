/*
 * Drives a step-by-step feedback form. It loads the questions through PerformanceRepository, keeps
 * them in questions with currentQuestion as a cursor, and posts saves and the final submit back.
 * The repository fills private MutableLiveData instances with the results, and eventLiveData turns
 * each form response into a one-shot event after the list and cursor are set. currentQuestion is
 * only ever assigned from questions, so the answer setters change the list entries directly.
 */
package app.feedback.form

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.performance.PerformanceRepository
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.performance.feedback.FeedbackFormData
import com.syrero.android.models.performance.feedback.FeedbackFormRatingSaveData
import com.syrero.android.models.performance.feedback.FeedbackFormResponse
import com.syrero.android.models.performance.feedback.PostFeedbackFormAnswersV2
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType

class FeedbackFormViewModel2(
    private val feedbackId: String,
    private val employeeFirstName: String?,
    private val employeeLastName: String,
    private val cameFromHome: Boolean,
) : BaseViewModel() {

    private var continueFromQuestionId: String? = null

    private val repository by lazy {
        createRepository()
    }

    private fun createRepository(): PerformanceRepository {
        return PerformanceRepository()
    }

    private val formResponseLiveData by lazy {
        createFormResponseLiveData()
    }

    private val saveResultLiveData by lazy {
        createSaveResultLiveData()
    }

    private val autoSaveResultLiveData by lazy {
        createAutoSaveResultLiveData()
    }

    val eventSource by lazy {
        createEventLiveData()
    }

    /**
     * Must stay below the lazy formResponseLiveData declaration: this initializer runs during
     * construction, and reading the delegate before it exists would fail. switchMap swaps to the
     * fresh LiveData that onFormResponse returns for each new response.
     */
    val eventLiveData = formResponseLiveData.switchMap { onFormResponse(it) }

    val submitResultLiveData by lazy {
        createSubmitResultLiveData()
    }

    var currentQuestion: FeedbackFormData? = null
        private set

    val questions = mutableListOf<FeedbackFormData>()

    private fun createFormResponseLiveData(): MutableLiveData<ApiResult<FeedbackFormResponse>> {
        return MutableLiveData()
    }

    /**
     * SUCCESS emits one event even when data is null. ERROR shows the default alert and stops
     * loading, with no event. Any other status returns a LiveData that never gets a value.
     */
    private fun onFormResponse(result: ApiResult<FeedbackFormResponse>?): LiveData<ConsumableEvent<Unit>> {
        return MutableLiveData<ConsumableEvent<Unit>>().apply {
            when (result?.status) {
                OutcomeState.SUCCESS -> {
                    result.data?.let { feedbackResponse ->
                        // A reload replaces the questions rather than adding them again.
                        feedbackResponse.form?.let { questions.clear(); questions.addAll(it) }
                        // Worked example: with question ids a, b, c, a saved id of b selects b, an
                        // unknown id z falls back to c, and no saved id also selects c.
                        continueFromQuestionId = feedbackResponse.continueFromQuestionId
                        // Resume at the saved question, falling back to the last one
                        continueFromQuestionId?.let { continueQuestionId ->
                            currentQuestion = questions.firstOrNull { it.questionId == continueQuestionId }
                                ?: questions.lastOrNull()
                        } ?: run {
                            // A form that came back with no questions leaves no current question.
                            currentQuestion = questions.lastOrNull()
                        }
                    }

                    this.value = ConsumableEvent(Unit)
                }

                OutcomeState.ERROR -> {
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    stopLoading()
                }

                else -> {}
            }
        }
    }

    /**
     * Without force, fetches only while no response value has been posted yet, so repeated calls
     * reuse the loaded form.
     */
    fun loadForm(force: Boolean) {
        if (force || formResponseLiveData.value == null) {
            fetchForm()
        }
    }

    fun setCurrentQuestionToLast() {
        currentQuestion = questions.lastOrNull()
    }


    private fun createEventLiveData(): MutableLiveData<ConsumableEvent<Unit>> {
        return MutableLiveData()
    }

    private fun fetchForm() {
        repository.getFeedbackForm(
            feedbackId = feedbackId,
            liveData = formResponseLiveData
        )
    }

    /**
     * Makes the same repository call as saveAnswers but reports into autoSaveResultLiveData, so
     * observers can tell background saves from explicit ones.
     */
    private fun autoSaveAnswers(answers: PostFeedbackFormAnswersV2) {
        repository.postFeedbackFormProgress(
            feedbackId = feedbackId,
            savedData = answers,
            liveData = autoSaveResultLiveData
        )
    }

    private fun createAutoSaveResultLiveData(): MutableLiveData<ApiResult<Unit>> {
        return MutableLiveData()
    }

    /**
     * Includes every question with its answerText and selectedRatingId as they stand, nulls
     * included.
     */
    private fun buildAnswersPayload(): PostFeedbackFormAnswersV2 {
        return PostFeedbackFormAnswersV2(
            questions.map {
                FeedbackFormRatingSaveData(
                    questionId = it.questionId,
                    answerText = it.answerText,
                    selectedRatingId = it.selectedRatingId
                )
            }
        )
    }

    private fun saveAnswers(savedData: PostFeedbackFormAnswersV2) {
        repository.postFeedbackFormProgress(
            feedbackId = feedbackId,
            savedData = savedData,
            liveData = saveResultLiveData
        )
    }

    private fun createSaveResultLiveData(): MutableLiveData<ApiResult<Unit>> {
        return MutableLiveData()
    }

    fun autoSave() {
        autoSaveAnswers(buildAnswersPayload())
    }

    /**
     * With autoSave true, posts the answers for the whole list, not just the current question, to
     * saveResultLiveData.
     */
    fun saveCurrentQuestion(autoSave: Boolean) {
        val currentQuestionIndex = questions.indexOfFirst { it.questionId == currentQuestion?.questionId }
        if (currentQuestionIndex > 0) {
            currentQuestion?.let {
                questions[currentQuestionIndex] = it
            }
        }

        if (autoSave) {
            saveCurrentAnswers()
        }
    }

    /**
     * Mutates the question object itself, which is the same instance held in questions, so the
     * change goes into the next payload. With no current question, nothing happens.
     */
    fun setSelectedRatingId(ratingId: String) {
        currentQuestion?.selectedRatingId = ratingId
    }

    fun setAnswerText(answerText: String?) {
        currentQuestion?.answerText = answerText
    }

    fun getCurrentQuestionType(): FormQuestionAnswerType? = currentQuestion?.type

    private fun createSubmitResultLiveData(): MutableLiveData<ApiResult<Unit>> {
        return MutableLiveData()
    }

    /**
     * Carries no answers, only the feedback id.
     */
    fun submit() {
        repository.postFeedbackSubmit(
            feedbackId = feedbackId,
            liveData = submitResultLiveData
        )
    }

    private fun saveCurrentAnswers() {
        saveAnswers(buildAnswersPayload())
    }

    fun isCameFromHome(): Boolean {
        return cameFromHome
    }

    /**
     * If the current question is not found, indexOfFirst gives -1. On a non-empty list this moves
     * to index 0 and returns true; on an empty list -1 equals size - 1, so it returns false. On
     * the last question it returns false and leaves the cursor where it is.
     */
    fun moveToNextQuestion(): Boolean {
        val currentIndex = questions.indexOfFirst { it.questionId == currentQuestion?.questionId }
        return if (currentIndex != questions.size - 1) {
            currentQuestion = questions[currentIndex + 1]
            true
        } else {
            false
        }
    }

    fun moveToPreviousQuestion() {
        val currentIndex = questions.indexOfFirst { it.questionId == currentQuestion?.questionId }
        // Does not move on the first question, or with no current question (an empty form).
        if (currentIndex > 0) {
            currentQuestion = questions[currentIndex - 1]
        }
    }

    fun getEmployeeFullName(): String = "$employeeFirstName $employeeLastName"

    /**
     * TEXT_ANSWER_RATING questions count as answered once a rating id is chosen. Every other type
     * needs non-empty answer text, and no current question counts as invalid.
     */
    fun isCurrentAnswerValid(): Boolean {
        return currentQuestion?.let {
            if (it.type == FormQuestionAnswerType.TEXT_ANSWER_RATING) {
                !it.selectedRatingId.isNullOrEmpty()
            } else {
                !it.answerText.isNullOrEmpty()
            }
        } ?: false
    }

    /**
     * Uses indexOf, which matches by equals on the question objects, not by questionId as the
     * navigation methods do.
     */
    fun isFirstQuestion(): Boolean {
        return questions.indexOf(currentQuestion) == 0
    }

    /**
     * With an empty list and no current question, indexOf gives -1, which equals lastIndex, so
     * this returns true.
     */
    fun isLastQuestion(): Boolean {
        return questions.indexOf(currentQuestion) == questions.lastIndex
    }

}
