/*
 * Runs a step-by-step assessment form for one employee and review period. It loads the form, walks
 * the user through the questions one at a time, can end on a files step, then saves the answers
 * and publishes. loadAssessment fills three flows: the UI state (question list, step, navigation
 * flags, answers, overviews), the current question and the files state. The navigation methods
 * read from those flows, so they only work once a load has succeeded. Each move first calls
 * saveAnswers, which writes the edited question back into the list, rebuilds the posted answers
 * and posts them.
 */
package app.assessment2

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.performance.PerformanceRepository
import app.upload.UploadManager
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.files.FileData
import com.syrero.bamboodata.models.files.FileProgressData
import com.syrero.android.models.performance.assessments.AssessmentDataResponse
import com.syrero.android.models.performance.assessments.AssessmentFormData
import com.syrero.android.models.performance.assessments.AssessmentFormDataOverview
import com.syrero.android.models.performance.assessments.DropDownOption
import com.syrero.android.models.performance.assessments.FormDataAnswers
import com.syrero.android.models.performance.assessments.PostedAssessmentAnswers
import com.syrero.android.models.performance.assessments.PostedFormAnswersData
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType
import items.ExportItemKind
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * isForSelf decides whether stored answers fill the self or the manager field, and whether publish
 * supplies a default date.
 */
class AssessmentFormViewModel(
    private val employeeId: String,
    private val employeeFirstName: String?,
    private val reviewPeriodId: String,
    private val isForSelf: Boolean
) : BaseViewModel() {

    private val apiService by lazy { createApiService() }
    private val resultLiveData by lazy { createResultLiveData() }
    private val publishResultLiveData by lazy { createPublishLiveData() }

    /**
     * Single source for the question list, current step, first/last flags, posted answers and
     * overview rows.
     */
    private val _uiState = MutableStateFlow(PerformanceFormState())
    val uiStateFlow: StateFlow<PerformanceFormState> = _uiState.asStateFlow()

    /**
     * The current question is kept apart from the list; dropdown and text edits change this object
     * in place and emit nothing.
     */
    private var _currentQuestionState = MutableStateFlow(CurrentQuestionState())
    val currentQuestionFlow: StateFlow<CurrentQuestionState> = _currentQuestionState.asStateFlow()

    private var _filesState = MutableStateFlow(AssessmentFileState())
    val filesFlow: StateFlow<AssessmentFileState> = _filesState.asStateFlow()

    /**
     * Mirrors UploadManager.progressItems after each successful fetch.
     */
    private val _attachmentsState = MutableStateFlow<List<FileProgressData>>(emptyList())
    private val attachmentsFlow: StateFlow<List<FileProgressData>> = _attachmentsState.asStateFlow()

    val submittingState: MutableState<Boolean> = mutableStateOf(value = false)
    var dialogState: MutableState<Boolean> = mutableStateOf(value = false)

    private var attachmentUri: Uri? = null

    /**
     * The files step always counts as the final step, so it is flagged as last and never as first.
     */
    private fun setFilesStep() {
        _uiState.value = _uiState.value.copy(
            formState = ExportItemKind.FILES,
            isFirstQuestion = false,
            isLastQuestion = true
        )
    }

    private fun startQuestions() {
        _uiState.value = _uiState.value.copy(formState = ExportItemKind.QUESTIONS)
        // Going back from the files step lands on the last question. lastOrNull() gives null on an
        // empty form.
        val lastQuestion = formQuestions.lastOrNull()
        _currentQuestionState.value = _currentQuestionState.value.copy(currentAssessmentQuestion = lastQuestion)
        updateNavigationFlags()
    }

    /**
     * Flags come from the current question's position. With 3 questions and the current one at
     * index 2, isFirst is false and isLast is true. If the id is not found (-1), both flags are
     * false, unless the list is empty, where -1 equals size - 1 and isLast becomes true.
     */
    private fun updateNavigationFlags() {
        val currentId = currentQuestion?.id
        val idx = formQuestions.indexOfFirst { it.id == currentId }
        _uiState.value = _uiState.value.copy(
            isFirstQuestion = idx == 0,
            isLastQuestion = idx == formQuestions.size - 1
        )
    }

    private fun storeAnswers(list: List<AssessmentFormData>) {
        // Rating posts only the selected option id. Rating-explanation and text-answer-rating post
        // the option id and the text. Text answer posts only the text. Other types return null and
        // mapNotNull drops them, so the posted list can be shorter than the form.
        val answers = list.mapNotNull { answerData ->
            when (answerData.type) {
                FormQuestionAnswerType.RATING -> {
                    val selected = findSelectedOption(answerData)
                    PostedFormAnswersData(answerData.id, selected?.id, answerData.type, null)
                }
                FormQuestionAnswerType.RATING_EXPLANATION, FormQuestionAnswerType.TEXT_ANSWER_RATING -> {
                    val selected = findSelectedOption(answerData)
                    PostedFormAnswersData(answerData.id, selected?.id, answerData.type, answerData.value)
                }
                FormQuestionAnswerType.TEXT_ANSWER -> {
                    PostedFormAnswersData(answerData.id, null, answerData.type, answerData.value)
                }
                else -> null
            }
        }
        // Only the side matching isForSelf is replaced; the other side's answers are kept as they
        // were.
        if (isForSelf) {
            _uiState.value = _uiState.value.copy(
                answers = _uiState.value.answers.copy(
                    selfAssessmentAnswers = answers
                )
            )
        } else {
            _uiState.value = _uiState.value.copy(
                answers = _uiState.value.answers.copy(
                    managerAssessmentAnswers = answers
                )
            )
        }
    }

    private fun findSelectedOption(answer: AssessmentFormData): DropDownOption? {
        // Returns null when there are no options or none is selected; an isSelected of null counts
        // as not selected.
        return answer.dropdownOptions?.firstOrNull { it.isSelected == true }
    }

    private fun createApiService() = PerformanceRepository()

    private suspend fun fetchAssessment(): ApiResult<AssessmentDataResponse> {
        return apiService.getAssessmentFormDataSuspend(employeeId, reviewPeriodId)
    }

    private fun createResultLiveData() = MutableLiveData<ApiResult<AssessmentDataResponse>?>()

    private fun createPublishLiveData() = MutableLiveData<ApiResult<Unit>>()

    val publishResult: MutableLiveData<ApiResult<Unit>>
        get() = publishResultLiveData

    /**
     * Fetches the whole assessment again but uses only its attachments. On error it just clears
     * loading and keeps the old files.
     */
    fun refreshFilesFromServer() {
        _filesState.value = _filesState.value.copy(isLoading = true)
        viewModelScope.launch(Dispatchers.Default) {
            val response = fetchAssessment()
            when (response.status) {
                OutcomeState.SUCCESS -> {
                    val files = response.data?.attachments ?: emptyList()
                    _filesState.value = _filesState.value.copy(
                        files = files,
                        uploadingFiles = UploadManager.progressItems,
                        isLoading = false
                    )
                    _attachmentsState.value = UploadManager.progressItems
                }
                OutcomeState.ERROR -> {
                    _filesState.value = _filesState.value.copy(isLoading = false)
                }
            }
        }
    }

    fun loadAssessment() {
        startLoading()
        viewModelScope.launch(Dispatchers.Default) {
            val response = fetchAssessment()
            when (response.status) {
                OutcomeState.SUCCESS -> {
                    val data = response.data
                    // toMutableList gives a separate mutable list, so saveAnswers can replace
                    // entries in it by index.
                    val questions = data?.assessment?.form?.toMutableList() ?: mutableListOf()
                    storeAnswers(questions)

                    val filesEnabled = data?.isFilesEnabled ?: false
                    val cqId = data?.assessment?.continueFromQuestionId
                    // The form opens on files only when files are enabled and there is no saved
                    // question id. For example, files enabled with a saved id "q3" still opens on
                    // QUESTIONS.
                    val initialStep = if (filesEnabled && cqId.isNullOrEmpty()) {
                        ExportItemKind.FILES
                    } else {
                        ExportItemKind.QUESTIONS
                    }
                    // Resume at the saved question, otherwise open the last one
                    val initialQuestion = if (!cqId.isNullOrEmpty()) {
                        // If the saved id matches no question, this falls back to the last one.
                        // lastOrNull() gives null when the form has no questions.
                        questions.firstOrNull { it.id == cqId } ?: questions.lastOrNull()
                    } else {
                        questions.lastOrNull()
                    }

                    // With one question, both flags are true. With none, initialQuestion and
                    // firstOrNull are both null, so both flags are also true.
                    _uiState.value = _uiState.value.copy(
                        assessmentQuestions = questions,
                        formState = initialStep,
                        continueFromQuestionId = cqId,
                        isFirstQuestion = initialQuestion == questions.firstOrNull(),
                        isLastQuestion = initialQuestion == questions.lastOrNull() || questions.size <= 1
                    )
                    // buildOverviews reads formQuestions from _uiState, so it has to run after the
                    // copy above has stored the questions.
                    buildOverviews()

                    val attachments = data?.attachments ?: emptyList()
                    val filesRequired = data?.isFilesRequired ?: false
                    _filesState.value = _filesState.value.copy(
                        files = attachments,
                        areFilesRequired = filesRequired,
                        areFilesEnabled = filesEnabled
                    )

                    _currentQuestionState.value = _currentQuestionState.value.copy(currentAssessmentQuestion = initialQuestion)
                    _attachmentsState.value = UploadManager.progressItems
                }
                OutcomeState.ERROR -> {
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                }
            }
            // Runs after both the success and the error branch, so loading always ends.
            stopLoading()
        }
    }

    /**
     * Moves to files only when they are enabled, else stays on questions. It also points the
     * current question at the last one but does not recompute the flags.
     */
    fun goToFiles() {
        _uiState.value = _uiState.value.copy(
            formState = if (isFilesStep()) {
                ExportItemKind.FILES
            } else {
                ExportItemKind.QUESTIONS
            }
        )
        setCurrentQuestion(formQuestions.lastOrNull())
    }

    fun saveAnswers() {
        // Copies the edited current question back into its slot by id; an id of -1 means nothing
        // is replaced.
        val currentIndex = formQuestions.indexOfFirst { it.id == currentQuestion?.id }
        if (currentIndex >= 0) {
            val updated = currentQuestion
            if (updated != null) {
                formQuestions[currentIndex] = updated
            }
        }
        // storeAnswers has to run before the launch, because the post reads answers from the UI
        // state.
        storeAnswers(formQuestions)
        viewModelScope.launch(Dispatchers.Default) {
            // The result of the post is not checked, and the call returns before the post
            // finishes.
            apiService.postAssessmentDataSuspend(getEmployeeId(), getReviewPeriodId(), uiStateFlow.value.answers)
        }
    }

    fun selectDropdownOption(selectedId: String?) {
        // Marks only the option whose id matches as selected; a null id clears every option.
        currentQuestion?.dropdownOptions?.forEach { option ->
            option.isSelected = option.id == selectedId
        }
    }

    fun setTextValue(textValue: String?) {
        currentQuestion?.value = textValue
    }

    fun setAttachmentUri(uri: Uri) {
        attachmentUri = uri
    }

    fun setCurrentQuestion(value: AssessmentFormData?) {
        _currentQuestionState.value = _currentQuestionState.value.copy(currentAssessmentQuestion = value)
    }

    fun setDialogVisible(show: Boolean) {
        dialogState.value = show
    }

    fun publish(publishDate: Calendar?) {
        // A manager publishing without a date uses the current time; a self assessment passes null
        // through as is.
        val calendar = if (publishDate == null && !isForSelf) {
            Calendar.getInstance()
        } else {
            publishDate
        }
        // The outcome reaches observers through publishResult rather than a return value.
        apiService.submitAssessment(getEmployeeId(), getReviewPeriodId(), calendar, publishResult)
    }

    fun initializeIfNeeded(force: Boolean) {
        // force always reloads.
        if (force || uiStateFlow.value == null) {
            loadAssessment()
        }
    }

    fun isForSelfMode() = isForSelf

    fun isFilesStep() = filesFlow.value.areFilesEnabled

    fun getEmployeeId() = employeeId

    fun getFirstName() = employeeFirstName

    fun getReviewPeriodId() = reviewPeriodId

    fun getAttachmentUri() = attachmentUri

    val currentQuestion: AssessmentFormData?
        get() = currentQuestionFlow.value.currentAssessmentQuestion

    fun getCurrentStep() = uiStateFlow.value.formState

    fun getAttachments(): List<FileData> = filesFlow.value.files

    /**
     * Returns true when it moved forward. With 3 questions at index 1, it moves to index 2 and
     * returns true; at index 2 it returns false and switches to files if enabled. An unmatched
     * current id (-1) moves to index 0 whenever the list is non-empty.
     */
    fun moveToNextQuestion(): Boolean {
        saveAnswers()
        val currentId = currentQuestion?.id
        val currentIndex = formQuestions.indexOfFirst { it.id == currentId }
        return if (currentIndex < formQuestions.size - 1) {
            _currentQuestionState.value = _currentQuestionState.value.copy(
                currentAssessmentQuestion = formQuestions[currentIndex + 1]
            )
            updateNavigationFlags()
            true
        } else {
            if (isFilesStep()) {
                setFilesStep()
            }
            false
        }
    }

    /**
     * On the questions step, it stays put at index 0 or when the id is unmatched. On the files
     * step, it goes back to the last question.
     */
    fun moveToPreviousQuestion() {
        saveAnswers()
        when (getCurrentStep()) {
            ExportItemKind.QUESTIONS -> {
                val currentId = currentQuestion?.id
                val currentIndex = formQuestions.indexOfFirst { it.id == currentId }
                if (currentIndex > 0) {
                    _currentQuestionState.value = _currentQuestionState.value.copy(
                        currentAssessmentQuestion = formQuestions[currentIndex - 1]
                    )
                    updateNavigationFlags()
                }
            }
            ExportItemKind.FILES -> {
                startQuestions()
            }
        }
    }

    /**
     * Files count as one extra step, so 4 questions with files gives 5.
     */
    fun getTotalSteps(): Int {
        return if (isFilesStep()) {
            formQuestions.size + 1
        } else {
            formQuestions.size
        }
    }

    fun getProgress(): Float {
        // On questions, progress is index / total. The first question (index 0) shows 0. Index 2
        // of 4 questions plus files gives 2 / 5 = 0.4. On the files step that same form gives 4 /
        // 5 = 0.8, and a form with no questions gives 1.
        return when (getCurrentStep()) {
            ExportItemKind.QUESTIONS -> {
                val idx = countAnsweredQuestions()
                val total = getTotalSteps()
                if (idx <= 0 || total <= 0) 0f else (idx / total.toFloat()).coerceIn(0f, 1f)
            }
            ExportItemKind.FILES -> {
                if (formQuestions.isEmpty()) {
                    1f
                } else {
                    (formQuestions.size / getTotalSteps().toFloat()).coerceIn(0f, 1f)
                }
            }
        }
    }

    // Position of the current question within the form
    private fun countAnsweredQuestions(): Int {
        // Matches by equals rather than by id; returns -1 when absent, which shows as zero
        // progress.
        return formQuestions.indexOf(currentQuestion)
    }

    /**
     * Returns the list held inside the UI state, so writing to it changes that state directly. The
     * empty fallback is a new list on every call, so writes to it are lost.
     */
    val formQuestions: MutableList<AssessmentFormData>
        get() = uiStateFlow.value.assessmentQuestions ?: mutableListOf()

    /**
     * Each row pairs the free-text value with the selected option's text, either of which may be
     * null. The rows are stored in the UI state and also returned as a copy.
     */
    fun buildOverviews(): List<AssessmentFormDataOverview> {
        val overviews = mutableListOf<AssessmentFormDataOverview>()
        formQuestions.forEach { question ->
            val simpleAnswer = question.value
            val textAnswer = question.dropdownOptions?.find { it.isSelected == true }?.text
            val answer = FormDataAnswers(simpleAnswer, textAnswer)
            overviews.add(AssessmentFormDataOverview(question.title, answer, question.isVisibleAsEmployee))
        }
        _uiState.value = _uiState.value.copy(assessmentFormDataOverview = overviews)
        return overviews.toList()
    }
}
