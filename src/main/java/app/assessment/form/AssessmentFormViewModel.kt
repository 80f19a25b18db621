/*
 * Runs an assessment form as a wizard that moves through questions, an optional files step and a
 * review step, all held in one state flow. loadInitialData fills that state from the repository
 * and picks the opening step and question. After that, answerQuestion and selectOption update a
 * question, rebuild every posted answer from the whole question list and save in the background.
 * advance and goBack only change the step and current question. File uploads go through the upload
 * use case and then reload the attachment list, and submit publishes the finished assessment.
 */
package app.assessment.form

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.EncoreViewModel
import result.Failure
import result.Success
import com.syrero.bamboodata.models.files.FileProgressData
import com.syrero.android.models.performance.assessments.PostedAssessmentAnswers
import com.syrero.android.models.performance.assessments.PostedFormAnswersData
import com.syrero.android.models.performance.assessments.AssessmentFormData
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType
import com.syrero.android.repositories.PerformanceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * ViewModel for the assessment form wizard.
 *
 * Holds the form state and its step transitions, builds the posted answers,
 * and handles file uploads and submission.
 */
class AssessmentFormViewModel(
    private val repository: PerformanceRepository,
    private val uploadUseCase: AssessmentFileUploadUseCase,
    private val employeeId: String,
    private val employeeFirstName: String?,
    private val reviewPeriodId: String,
    private val isForSelf: Boolean,
) : EncoreViewModel() {

    /**
     * Starts with only the constructor values, so questions, files and step keep their
     * AssessmentFormState defaults until loadInitialData succeeds.
     */
    private val mutableState = MutableStateFlow(
        AssessmentFormState(
            reviewPeriodId = reviewPeriodId,
            isForSelf = isForSelf,
            employeeFirstName = employeeFirstName,
        ),
    )
    /**
     * Read-only view of mutableState, so only this ViewModel can change the state.
     */
    val uiState: StateFlow<AssessmentFormState> = mutableState

    /**
     * Forwards the use case's upload progress unchanged. This ViewModel only starts uploads and
     * never writes to this map.
     */
    val fileProgress: StateFlow<Map<String, FileProgressData>> = uploadUseCase.fileUploadState

    // ── Answer construction ──────────────────────────────────────────────

    private fun buildPostedAnswers(form: List<AssessmentFormData>): PostedAssessmentAnswers {
        // mapNotNull drops any question whose type is not listed below, so those questions are
        // never posted.
        val answers = form
            .mapNotNull { question ->
                val selectedOption = question.dropdownOptions?.find { it.isSelected == true }
                when (question.type) {
                    // A rating sends only the chosen option id and never any text.
                    FormQuestionAnswerType.RATING -> PostedFormAnswersData(
                        formQuestionId = question.id,
                        dropdownOptionId = selectedOption?.id,
                        type = question.type,
                        value = null,
                    )

                    // These two types send both the chosen option id and the typed text.
                    FormQuestionAnswerType.RATING_EXPLANATION,
                    FormQuestionAnswerType.TEXT_ANSWER_RATING,
                    -> PostedFormAnswersData(
                        formQuestionId = question.id,
                        dropdownOptionId = selectedOption?.id,
                        type = question.type,
                        value = question.value,
                    )

                    FormQuestionAnswerType.TEXT_ANSWER -> PostedFormAnswersData(
                        formQuestionId = question.id,
                        dropdownOptionId = null,
                        type = question.type,
                        value = question.value,
                    )

                    else -> null
                }
            }
        // The same answer list goes into the self field or the manager field, depending on who is
        // filling in the form.
        return if (isForSelf) {
            PostedAssessmentAnswers(selfAssessmentAnswers = answers)
        } else {
            PostedAssessmentAnswers(managerAssessmentAnswers = answers)
        }
    }

    private fun saveProgress() {
        // Reads the state when the call is made, so it posts the answers that answerQuestion or
        // selectOption has just stored.
        val currentState = mutableState.value
        viewModelScope.launch {
            // The result is ignored; the user can continue either way
            repository.postAssessmentData(
                employeeId = employeeId,
                reviewPeriodId = reviewPeriodId,
                answers = currentState.answers,
            )
        }
    }

    // ── Finish later ──────────────────────────────────────────────────────

    fun finishLater(onFinished: () -> Unit) {
        // Captured before the coroutine starts, so edits made while the post is in flight are not
        // included.
        val currentState = mutableState.value
        viewModelScope.launch {
            val result = repository.postAssessmentData(
                employeeId = employeeId,
                reviewPeriodId = reviewPeriodId,
                answers = currentState.answers,
            )
            // onFinished runs on either Success or Failure, so the user can leave even when the
            // save fails.
            if (result is Success) {
                onFinished()
            }
            if (result is Failure) {
                onFinished()
            }
        }
    }

    // ── Navigation ───────────────────────────────────────────────────────

    fun advance() {
        val currentState = mutableState.value
        when (currentState.step) {
            AssessmentStep.Questions -> {
                // Returns -1 when the current id is null or not in the list. That falls into the
                // else branch and moves past the questions.
                val currentIndex = currentState.questions.indexOfFirst { it.id == currentState.currentQuestionId }
                val lastIndex = currentState.questions.lastIndex

                // Example: with 3 questions, lastIndex is 2. From index 1 the form moves to index
                // 2 and isLastQuestion becomes true. From index 2 it leaves the questions. An
                // empty list has lastIndex -1, so the range is empty and the form leaves at once.
                if (currentIndex in 0..<lastIndex) {
                    val nextIndex = currentIndex + 1
                    val nextQuestion = currentState.questions[nextIndex]
                    mutableState.value = currentState.copy(
                        currentQuestionId = nextQuestion.id,
                        isFirstQuestion = nextIndex == 0,
                        isLastQuestion = nextIndex == lastIndex,
                    )
                } else {
                    // Goes to the files step only when the form enables it, otherwise straight to
                    // review.
                    if (currentState.areFilesEnabled) {
                        mutableState.value = currentState.copy(step = AssessmentStep.Files)
                    } else {
                        mutableState.value = currentState.copy(step = AssessmentStep.Review)
                    }
                }
            }

            AssessmentStep.Files -> mutableState.value = currentState.copy(step = AssessmentStep.Review)
            else -> {}
        }
    }

    fun answerQuestion(questionId: String, value: String?) {
        val currentState = mutableState.value
        // Only the text value of the matching question changes. Its dropdown selection is kept.
        val updatedQuestions = currentState.questions.map {
            if (it.id == questionId) it.copy(value = value) else it
        }
        // Every answer is rebuilt from all questions, so the posted answers always match the
        // question list.
        mutableState.value = currentState.copy(
            questions = updatedQuestions,
            answers = buildPostedAnswers(updatedQuestions),
        )
        // Called after the state is updated, so the save sends the new answer.
        saveProgress()
    }

    fun selectOption(questionId: String, optionId: String?) {
        val currentState = mutableState.value
        // Other questions are left as they are. A question with no dropdownOptions stays null.
        val updatedQuestions = currentState.questions.map { question ->
            if (question.id == questionId) {
                question.copy(
                    dropdownOptions = question.dropdownOptions?.map { option ->
                        option.copy(isSelected = option.id == optionId)
                    },
                )
            } else {
                question
            }
        }
        mutableState.value = currentState.copy(
            questions = updatedQuestions,
            answers = buildPostedAnswers(updatedQuestions),
        )
        saveProgress()
    }

    fun goBack() {
        val currentState = mutableState.value
        when (currentState.step) {
            // Mirrors advance: review goes back to files if they are enabled, otherwise to the
            // questions.
            AssessmentStep.Review -> {
                if (currentState.areFilesEnabled) {
                    mutableState.value = currentState.copy(step = AssessmentStep.Files)
                } else {
                    mutableState.value = currentState.copy(step = AssessmentStep.Questions)
                }
            }

            AssessmentStep.Files -> mutableState.value = currentState.copy(step = AssessmentStep.Questions)

            AssessmentStep.Questions -> {
                val currentIndex = currentState.questions.indexOfFirst { it.id == currentState.currentQuestionId }
                // Does nothing on the first question (index 0) or when the current id is not found
                // (-1).
                if (currentIndex > 0) {
                    val previousIndex = currentIndex - 1
                    val previousQuestion = currentState.questions[previousIndex]
                    mutableState.value = currentState.copy(
                        currentQuestionId = previousQuestion.id,
                        isFirstQuestion = previousIndex == 0,
                        isLastQuestion = previousIndex == currentState.questions.lastIndex,
                    )
                }
            }
        }
    }

    // ── Files ────────────────────────────────────────────────────────────

    fun refreshFiles() {
        viewModelScope.launch {
            val currentState = mutableState.value
            // Shows the loading state only when no files are listed yet, so a refresh keeps the
            // current list visible.
            if (currentState.files.isEmpty()) {
                showLoading()
            }
            // Loads the whole form again but uses only its attachments.
            val result = repository.getAssessmentFormData(employeeId, reviewPeriodId)
            if (result is Success) {
                val form = result.data
                // Reads the state again after the request, so changes made while it was running
                // are kept and only files is replaced.
                val newState = mutableState.value
                mutableState.value = newState.copy(files = form.attachments.orEmpty())
                showEmpty()
            }
            if (result is Failure) {
                showErrorMessage(result.error.message.orEmpty())
            }
        }
    }

    // ── Submit ────────────────────────────────────────────────────────────

    fun submit(selectedDate: Calendar?, onSuccess: () -> Unit) {
        // Loading is shown before the coroutine starts. It is only replaced by an error here,
        // since on success onSuccess is called instead.
        showLoading()
        viewModelScope.launch {
            // A self assessment uses selectedDate even when it is null. For a manager, a null date
            // becomes the current time. For example, manager with null gives now, and manager with
            // a date gives that date.
            val date = if (isForSelf || selectedDate != null) selectedDate else Calendar.getInstance()
            val result = repository.submitAssessment(
                employeeId = employeeId,
                reviewPeriodId = reviewPeriodId,
                publishDate = date,
            )
            if (result is Success) {
                onSuccess()
            }
            if (result is Failure) {
                showErrorMessage(result.error.message.orEmpty())
            }
        }
    }

    // ── File upload ──────────────────────────────────────────────────────

    fun uploadAssessmentFile(uri: Uri, fileName: String) {
        viewModelScope.launch {
            // Progress data is created first so the upload can report into fileProgress.
            val fileProgressData = uploadUseCase.createFileProgressData(fileName)
            uploadUseCase.uploadFile(
                fileData = fileProgressData,
                uri = uri,
                employeeId = employeeId,
                reviewPeriodId = reviewPeriodId,
                fileName = fileName,
                onSuccess = { refreshFiles() },
                onError = { encoreError, _ ->
                    showErrorMessage(encoreError.message.orEmpty())
                },
            )
        }
    }

    // ── Data loading ────────────────────────────────────────────────────

    override fun loadInitialData() {
        showLoading()
        viewModelScope.launch {
            val result = repository.getAssessmentFormData(
                employeeId = employeeId,
                reviewPeriodId = reviewPeriodId,
            )
            if (result is Success) {
                val data = result.data
                val questions = data.assessment?.form.orEmpty()
                // Without a saved position the form opens on its last question
                val continueFromId = data.assessment?.continueFromQuestionId ?: questions.lastOrNull()?.id
                val filesEnabled = data.isFilesEnabled ?: false
                val filesRequired = data.isFilesRequired ?: false
                // For an empty form both sides are null, so isFirst is true. isLast is also true
                // through the size check.
                val isFirst = continueFromId == questions.firstOrNull()?.id
                // With one question or none, the form is always treated as being on its last
                // question.
                val isLast = continueFromId == questions.lastOrNull()?.id || questions.size <= 1

                // When files are enabled and there is no saved position, the form opens on the
                // files step, not on a question.
                val initialStep = if (filesEnabled && data.assessment?.continueFromQuestionId == null) {
                    AssessmentStep.Files
                } else {
                    AssessmentStep.Questions
                }

                val newState = mutableState.value
                // Copies the latest state, so only the loaded fields are replaced and the
                // constructor values stay.
                mutableState.value = newState.copy(
                    questions = questions,
                    currentQuestionId = continueFromId,
                    answers = buildPostedAnswers(questions),
                    continueFromQuestionId = data.assessment?.continueFromQuestionId,
                    isFirstQuestion = isFirst,
                    isLastQuestion = isLast,
                    areFilesEnabled = filesEnabled,
                    areFilesRequired = filesRequired,
                    files = data.attachments.orEmpty(),
                    step = initialStep,
                )
                showEmpty()
            }
            if (result is Failure) {
                // An error message that is null is shown as an empty string.
                showErrorMessage(result.error.message.orEmpty())
            }
        }
    }
}
