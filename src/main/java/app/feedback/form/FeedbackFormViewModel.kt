/*
 * Holds the state of one feedback questionnaire, identified by feedbackId: it loads the questions,
 * tracks which one is shown, moves through them, records edits, and posts progress, submit and
 * completion calls to PerformanceRepository. uiState carries the question list and the first/last
 * flags, and selectionState carries the current question. Both are read back through the questions
 * and currentQuestion getters. Edits land on the current question first and must be copied into
 * the list by selectRating or saveCurrentQuestion before a payload is built. loadFormIfNeeded must
 * succeed before navigation or saving has any questions to work on.
 */
package app.feedback.form

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.assessment2.CurrentQuestionState
import app.assessment2.PerformanceFormState
import app.data.state.ApiResult
import items.ExportItemKind
import app.performance.PerformanceRepository
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.performance.assessments.AssessmentFormDataOverview
import com.syrero.android.models.performance.assessments.FormDataAnswers
import com.syrero.android.models.performance.feedback.FeedbackFormData
import com.syrero.android.models.performance.feedback.FeedbackFormRatingSaveData
import com.syrero.android.models.performance.feedback.FeedbackFormResponse
import com.syrero.android.models.performance.feedback.PostFeedbackFormAnswersV2
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FeedbackFormViewModel(
    private val feedbackId: String,
    private val employeeFirstName: String?,
    private val employeeLastName: String,
    val cameFromHome: Boolean
) : BaseViewModel() {
    private fun createRepository(): PerformanceRepository = PerformanceRepository()

    /**
     * Built on first use, so a view model that never loads or saves creates no repository.
     */
    private val repository by lazy { createRepository() }

    private fun createSaveResult(): MutableLiveData<ApiResult<Unit>> = MutableLiveData()

    private val saveResult by lazy { createSaveResult() }

    private fun createSubmitResult(): MutableLiveData<ApiResult<Unit>> = MutableLiveData()

    /**
     * Takes the outcome of submitCurrentAnswers. It uses the same progress call as autosave, but
     * has its own LiveData so observers can tell the two apart.
     */
    val submitResult by lazy { createSubmitResult() }

    private fun createFinalizeResult(): MutableLiveData<ApiResult<Unit>> = MutableLiveData()

    private val finalizeResult by lazy { createFinalizeResult() }

    private fun createCompleteResult(): MutableLiveData<ApiResult<Unit>> = MutableLiveData()

    /**
     * Visible outside the class, as submitResult is.
     */
    val completeResult by lazy { createCompleteResult() }

    private val _uiState = MutableStateFlow(PerformanceFormState())
    val uiState: StateFlow<PerformanceFormState> = _uiState.asStateFlow()

    private val _selectionState = MutableStateFlow(CurrentQuestionState())
    val selectionState: StateFlow<CurrentQuestionState> = _selectionState.asStateFlow()

    /**
     * Recomputes both flags from the getters, which compare against the current selection, so call
     * this after the selection changes.
     */
    private fun updateNavigationFlags() {
        _uiState.value = _uiState.value.copy(
            isFirstQuestion = isFirstQuestion,
            isLastQuestion = isLastQuestion
        )
    }


    private fun saveCurrentAnswers() {
        val payload = buildAnswersPayload()
        saveAnswers(payload)
    }

    private fun saveAnswers(savedData: PostFeedbackFormAnswersV2) {
        repository.postFeedbackFormProgress(feedbackId, savedData, saveResult)
    }

    private suspend fun fetchFeedbackFormResponse(): ApiResult<FeedbackFormResponse> =
        repository.getFeedbackFormSuspend(feedbackId)

    /**
     * Fetches on the IO dispatcher. stopLoading runs after either branch, and any status other
     * than SUCCESS or ERROR only ends loading.
     */
    private fun loadFeedbackForm() {
        startLoading()
        viewModelScope.launch(Dispatchers.IO) {
            val result = fetchFeedbackFormResponse()
            when (result.status) {
                app.data.state.OutcomeState.SUCCESS -> {
                    val response = result.data

                    // A null response or a null form yields an empty list. A mutable copy is kept
                    // because later edits replace entries in place.
                    val formData = response?.form?.toMutableList() ?: mutableListOf()
                    // Calculate current question based on response and form data
                    val continueFromId = response?.continueFromQuestionId

                    val formState = ExportItemKind.QUESTIONS

                    // Resume rule, for example with [q1,q2,q3]: continueFromId "q2" selects q2,
                    // while an unknown, null or empty id selects q3. An empty list selects null.
                    val currentQuestion = if (!continueFromId.isNullOrEmpty()) {
                        formData.find { it.questionId == continueFromId }
                            ?: formData.lastOrNull()
                    } else {
                        formData.lastOrNull()
                    }

                    // With an empty list both sides are null, so isFirst is true. With one
                    // question, isLast is true through the size check.
                    val isFirst = currentQuestion == formData.firstOrNull()
                    val isLast = currentQuestion == formData.lastOrNull() || formData.size <= 1

                    _uiState.value = _uiState.value.copy(
                        feedbackQuestions = formData,
                        formState = formState,
                        continueFromQuestionId = continueFromId,
                        isFirstQuestion = isFirst,
                        isLastQuestion = isLast
                    )
                    _selectionState.value =
                        _selectionState.value.copy(currentFeedbackQuestion = currentQuestion)
                }

                app.data.state.OutcomeState.ERROR -> {
                    // On error only an alert is raised; the existing questions and selection stay
                    // as they were.
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                }
            }
            stopLoading()
        }
    }

    private fun buildAnswersPayload(): PostFeedbackFormAnswersV2 {
        // Answers come from the list in list order, not from the selection, so edits on the
        // current question are sent only after they are written back.
        val formData: MutableList<FeedbackFormRatingSaveData> =
            questions.map { question ->
                FeedbackFormRatingSaveData(
                    questionId = question.questionId,
                    answerText = question.answerText,
                    selectedRatingId = question.selectedRatingId
                )
            }.toMutableList()

        return PostFeedbackFormAnswersV2(
            answers = formData
        )
    }

    private fun submitAnswers(answers: PostFeedbackFormAnswersV2) {
        repository.postFeedbackFormProgress(feedbackId, answers, submitResult)
    }

    val currentQuestion: FeedbackFormData?
        get() = _selectionState.value.currentFeedbackQuestion

    fun completeFeedbackForm() {
        // Sends no answers, so progress should already be saved. The outcome goes to
        // completeResult.
        repository.postFeedbackSubmit(feedbackId, completeResult)
    }

    /**
     * Matches by questionId. A null or unlisted current question gives index -1, which moves to
     * the first question. For three questions at index 2, the check 2 < 2 fails, so this returns
     * false. An empty list also returns false.
     */
    fun moveToNextQuestion(): Boolean {
        val currentQuestion = this.currentQuestion
        val currentQuestionId = currentQuestion?.questionId
        val index = questions.indexOfFirst { it.questionId == currentQuestionId }
        return if (index < questions.size - 1) {
            _selectionState.value =
                _selectionState.value.copy(currentFeedbackQuestion = questions[index + 1])
            updateNavigationFlags()
            true
        } else {
            false
        }
    }

    /**
     * Indexes -1 and 0 both leave the selection unchanged.
     */
    fun moveToPreviousQuestion() {
        val currentQuestion = this.currentQuestion
        val currentQuestionId = currentQuestion?.questionId
        val index = questions.indexOfFirst { it.questionId == currentQuestionId }
        if (index > 0) {
            _selectionState.value =
                _selectionState.value.copy(currentFeedbackQuestion = questions[index - 1])
            updateNavigationFlags()
        }
    }

    /**
     * Returns the list object held in uiState, so in-place writes change the state without
     * emitting a new value. Before a load it returns a fresh empty list, and writes to it are
     * discarded.
     */
    val questions: MutableList<FeedbackFormData>
        get() = uiState.value.feedbackQuestions ?: mutableListOf()

    val employeeFullName: String
        get() = "$employeeFirstName $employeeLastName"

    /**
     * A rating label is looked up only for TEXT_ANSWER_RATING questions that have a selected id.
     * If no rating's ratingScaleId matches, the label is empty. The result is also stored in
     * uiState.
     */
    fun buildAssessmentOverview(): List<AssessmentFormDataOverview> {
        val overview = questions.map { question ->
            val selectedRatingLabel = if (
                question.type == FormQuestionAnswerType.TEXT_ANSWER_RATING &&
                !question.selectedRatingId.isNullOrEmpty()
            ) {
                question.ratings
                    ?.firstOrNull { it.ratingScaleId == question.selectedRatingId }
                    ?.label
                    .orEmpty()
            } else {
                ""
            }

            AssessmentFormDataOverview(
                question = question.questionText,
                answers = FormDataAnswers(
                    textAnswer = question.answerText.orEmpty(),
                    ratingAnswer = selectedRatingLabel
                ),
                false
            )
        }
        _uiState.value =
            _uiState.value.copy(feedbackFormDataOverview = overview)
        return overview
    }

    /**
     * feedbackQuestions stays null until a load succeeds, so without force this fetches only once.
     */
    fun loadFormIfNeeded(force: Boolean) {
        if (force || _uiState.value.feedbackQuestions == null) {
            loadFeedbackForm()
        }
    }

    /**
     * Unlike the move methods, this changes the selection without refreshing the first/last flags.
     */
    fun selectLastQuestion() {
        val lastQuestion = questions.lastOrNull()
        setCurrentQuestion(lastQuestion)
    }

    /**
     * Compares whole items with ==, not ids. With an empty list the index is -1, so this is false.
     */
    val isFirstQuestion: Boolean
        get() = questions.indexOfFirst { it == currentQuestion } == 0

    /**
     * With an empty list both sides are -1, so this is true.
     */
    val isLastQuestion: Boolean
        get() = questions.indexOfFirst { it == currentQuestion } == questions.lastIndex

    fun submitCurrentAnswers() {
        val payload = buildAnswersPayload()
        submitAnswers(payload)
    }

    /**
     * Writes the active [FeedbackFormData] back into [questions] by question id and,
     * when [autoSave] is true, saves the current answers.
     */
    fun saveCurrentQuestion(
        autoSave: Boolean,
    ) {
        // Needed because the selection may be a copy, for example after selectRating, so its edits
        // would not otherwise reach the list.
        val existingQuestionIndex = questions.indexOfFirst { it.questionId == currentQuestion?.questionId }

        if (existingQuestionIndex >= 0) {
            currentQuestion?.let { question ->
                questions[existingQuestionIndex] = question
            }
        }

        if (!autoSave) return

        saveCurrentAnswers()
    }

    /**
     * Updates the selection and the list entry separately so both hold the same rating. The list
     * entry is copied from itself, so it keeps its own answer text.
     */
    fun selectRating(ratingId: String) {
        _selectionState.value = _selectionState.value.copy(
            currentFeedbackQuestion = _selectionState.value.currentFeedbackQuestion?.copy(selectedRatingId = ratingId)
        )

        val existingQuestionIndex = questions.indexOfFirst { it.questionId == currentQuestion?.questionId }
        if (existingQuestionIndex >= 0) {
            questions[existingQuestionIndex] = questions[existingQuestionIndex].copy(selectedRatingId = ratingId)
        }
    }

    fun updateAnswerText(answerText: String?) {
        // Mutates the current object without emitting a new selection. The list sees the change
        // only while both refer to the same instance, as they do after a load or a move.
        currentQuestion?.answerText = answerText
    }

    fun setCurrentQuestion(value: FeedbackFormData?) {
        _selectionState.value = _selectionState.value.copy(currentFeedbackQuestion = value)
    }
}
