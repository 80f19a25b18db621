/*
 * Holds the state of one assessment form being filled in for an employee and review period, and
 * passes answers to PerformanceRepository. Loading writes into assessmentResponse, and
 * navigationEvents turns each result into the file flags, attachments, question list, starting
 * question and posted answers. Those fields are therefore set only while navigationEvents is
 * observed. The UI moves through questions with moveNext and movePrevious and edits the current
 * question through selectOption and setTextValue. It then calls updateAnswer to copy those edits
 * into the answers object that the save and submit calls post.
 */
package app.assessment2

import lazyutil.LazyFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.performance.PerformanceRepository
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.files.FileData
import com.syrero.android.models.performance.assessments.AssessmentDataResponse
import com.syrero.android.models.performance.assessments.AssessmentFormData
import com.syrero.android.models.performance.assessments.AssessmentFormDataOverview
import com.syrero.android.models.performance.assessments.DropDownOption
import com.syrero.android.models.performance.assessments.FormDataAnswers
import com.syrero.android.models.performance.assessments.PostedAssessmentAnswers
import com.syrero.android.models.performance.assessments.PostedFormAnswersData
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType
import accessibility.Event
import items.ExportItemKind
import java.util.Calendar

class AssessmentFormViewModel2(
        val employeeId: String,
        val employeeFirstName: String?,
        private val reviewPeriodId: String,
        private val isForSelf: Boolean
) : BaseViewModel() {

    private val repository by LazyFactory.create { PerformanceRepository() }

    /**
     * Each result holder is handed to a repository call, which posts that call's outcome into it.
     */
    private val assessmentResponse by LazyFactory.create { MutableLiveData<ApiResult<AssessmentDataResponse>>() }
    private val saveResult by LazyFactory.create { MutableLiveData<ApiResult<Unit>>() }
    val submitResult by LazyFactory.create { MutableLiveData<ApiResult<Unit>>() }
    val publishResult by LazyFactory.create { MutableLiveData<ApiResult<Unit>>() }
    val feedbackResult by LazyFactory.create { MutableLiveData<Event<Unit>>() }

    /**
     * This runs for each assessmentResponse value, but only while observed, since switchMap
     * follows its source only when the result has an active observer. Statuses other than SUCCESS
     * and ERROR fall to the else branch and give an empty LiveData, so observers see nothing for
     * them.
     */
    val navigationEvents: LiveData<ApiResult<Unit>> = assessmentResponse.switchMap { result ->
        MutableLiveData<ApiResult<Unit>>().apply {
            when (result?.status) {
                OutcomeState.SUCCESS -> {
                    // A SUCCESS with null data emits nothing and leaves earlier state unchanged.
                    result.data?.let { data ->
                        filesEnabled = data.isFilesEnabled == true
                        filesRequired = data.isFilesRequired == true
                        attachments = data.attachments.orEmpty()
                        data.assessment?.let { assessmentAnswer2 ->
                            continueFromQuestionId = assessmentAnswer2.continueFromQuestionId
                            // Resumes at the question whose id matches continueFromQuestionId.
                            // With no id or no match it falls back to the first question, and it
                            // stays null if the form is null or empty.
                            currentQuestion =
                                    assessmentAnswer2.form?.firstOrNull { it.id == assessmentAnswer2.continueFromQuestionId }
                                            ?: assessmentAnswer2.form?.firstOrNull()
                            assessmentAnswer2.form?.let {
                                questions = it.toMutableList()
                                // Rebuilds the posted answers from the values already held in the
                                // form, so saving straight away sends the loaded answers.
                                buildAnswers(it)
                                // A fresh assessment with no resume id and files enabled opens on
                                // the files step; a resumed one goes straight to the questions.
                                step =
                                        if (continueFromQuestionId == null && filesEnabled) {
                                            ExportItemKind.FILES
                                        } else {
                                            ExportItemKind.QUESTIONS
                                        }
                            }
                        }
                        // Emitted after the fields above are set, so an observer can read them
                        // when this event arrives.
                        value = ApiResult.success(Unit)
                    }
                }
                OutcomeState.ERROR -> {
                    value = ApiResult.error(result.message, result.code)
                }
                else -> {}
            }
        }
    }

    /**
     * Taken from the loaded response, where null counts as false.
     */
    var filesEnabled: Boolean = false
        private set

    var filesRequired: Boolean = false
        private set
    /**
     * Only written through setUnsaved and read through isUnsaved; nothing else in this class
     * changes it.
     */
    private var unsaved = false
    private var overrideEnabled = false

    private var continueFromQuestionId: String? = null

    var currentQuestion: AssessmentFormData? = null
        private set

    private var publishDate = Calendar.getInstance()

    var attachments: List<FileData> = emptyList()
        private set

    var step: ExportItemKind = ExportItemKind.QUESTIONS
        private set

    private var questions: MutableList<AssessmentFormData> = mutableListOf()

    /**
     * Payload for the save and submit calls; buildAnswers fills either the self list or the
     * manager list, chosen by isForSelf.
     */
    private var answers: PostedAssessmentAnswers = PostedAssessmentAnswers()

    fun isForSelf(): Boolean {
        return isForSelf
    }

    /**
     * Compares question objects by equality; with no current question and an empty list, both
     * sides are null and this returns true.
     */
    fun isFirstQuestion(): Boolean {
        return currentQuestion == questions.firstOrNull()
    }

    /**
     * Loads only when no response has arrived yet, unless force is set.
     */
    fun refreshAssessment(force: Boolean) {
        if (assessmentResponse.value == null || force) loadAssessment()
    }

    fun startAssessment() {
        step = if (filesEnabled) ExportItemKind.FILES else ExportItemKind.QUESTIONS
        currentQuestion = questions.firstOrNull()
    }

    fun saveAnswers() {
        repository.postAssessmentData(employeeId, reviewPeriodId, answers, submitResult)
    }

    /**
     * Matches the current question by id, then copies its edited selection and text into the
     * matching posted answer.
     */
    fun updateAnswer() {
        val index = questions.indexOfFirst { it.id == currentQuestion?.id }

        if (index > 0) {
            currentQuestion?.let { questions[index] = it }
        }
        applyCurrentAnswer()
    }

    /**
     * Single select: marks the option with selectedId and clears all others, so a null or unknown
     * id clears every option.
     */
    fun selectOption(selectedId: String?) {
        currentQuestion?.dropdownOptions?.forEach { option ->
            option.isSelected = (option.id == selectedId)
        }
    }

    /**
     * Kept on the question only; it reaches the posted answers once updateAnswer is called.
     */
    fun setTextValue(textValue: String?) {
        currentQuestion?.value = textValue
    }

    fun setStep(step: ExportItemKind) {
        this.step = step
    }

    fun setOverrideEnabled(enabled: Boolean) {
        overrideEnabled = enabled
    }

    fun setUnsaved(unsaved: Boolean) {
        this.unsaved = unsaved
    }

    private fun applyCurrentAnswer() {
        // Finds the posted answer whose formQuestionId, as a string, equals the current question
        // id. With no match, every assignment below is skipped through the safe calls.
        val answerData = (if (isForSelf) answers.selfAssessmentAnswers else answers.managerAssessmentAnswers)?.find {
            "${it.formQuestionId}" == currentQuestion?.id
        }
        val selectedOption = currentQuestion?.dropdownOptions?.find { it.isSelected == true }

        // Each type copies the same fields buildAnswers filled for it: RATING the option id only,
        // TEXT_ANSWER the text only, and the two mixed types both. Other types are ignored.
        when (currentQuestion?.type) {
            FormQuestionAnswerType.RATING -> {
                answerData?.dropdownOptionId = selectedOption?.id
            }
            FormQuestionAnswerType.RATING_EXPLANATION, FormQuestionAnswerType.TEXT_ANSWER_RATING -> {
                answerData?.dropdownOptionId = selectedOption?.id
                answerData?.value = currentQuestion?.value
            }
            FormQuestionAnswerType.TEXT_ANSWER -> {
                answerData?.value = currentQuestion?.value
            }
            else -> {}
        }
    }

    /**
     * The chosen date, possibly null, goes to the repository, and the outcome arrives on
     * publishResult.
     */
    fun publish(publishDate: Calendar?) {
        repository.submitAssessment(employeeId, reviewPeriodId, publishDate, publishResult)
    }

    fun submitAssessment() {
        repository.postAssessmentData(employeeId, reviewPeriodId, answers, saveResult)
    }

    private fun loadAssessment() {
        repository.getAssessmentData(employeeId, reviewPeriodId, assessmentResponse)
    }

    /**
     * Maps each question to one posted answer, drops types other than the four handled here, and
     * replaces the whole self or manager list. For example, a form of RATING, TEXT_ANSWER and an
     * unhandled type yields two entries: the first holds only an option id, the second only text.
     */
    fun buildAnswers(form: List<AssessmentFormData>) {
        val data = form.mapNotNull { item ->
            when (item.type) {
                FormQuestionAnswerType.RATING -> PostedFormAnswersData(
                        item.id,
                        findSelectedOption(item)?.id,
                        item.type,
                        null
                )

                FormQuestionAnswerType.RATING_EXPLANATION, FormQuestionAnswerType.TEXT_ANSWER_RATING -> PostedFormAnswersData(
                        item.id,
                        findSelectedOption(item)?.id,
                        item.type,
                        item.value
                )

                FormQuestionAnswerType.TEXT_ANSWER -> PostedFormAnswersData(
                        item.id,
                        null,
                        item.type,
                        item.value
                )

                else -> null
            }
        }
        if (isForSelf) answers.selfAssessmentAnswers = data else answers.managerAssessmentAnswers = data
    }

    private fun findSelectedOption(answerData: AssessmentFormData) =
            answerData.dropdownOptions?.find { it.isSelected == true }

    fun isUnsaved(): Boolean = unsaved

    fun getReviewPeriodId(): String = reviewPeriodId

    /**
     * False when there is no current question or it has no options.
     */
    fun hasSelectedOption() = currentQuestion?.dropdownOptions?.any { it.isSelected == true } ?: false

    /**
     * True only for non-empty text; a null question gives false.
     */
    fun hasAnswerText() = currentQuestion?.value.isNullOrEmpty().not()

    fun isLastQuestion() = currentQuestion == questions.lastOrNull()

    /**
     * With three questions and the current one at index 1, this moves to index 2 and returns true;
     * at index 2 it returns false without moving. A current question not in the list gives index
     * -1, which moves to the first question, or returns false when the list is empty.
     */
    fun moveNext(): Boolean {
        val index = questions.indexOfFirst { it.id == currentQuestion?.id }
        val isLastQuestion = index == (questions.size - 1)
        if (!isLastQuestion) {
            currentQuestion = questions[index + 1]
            return true
        }
        return false
    }

    fun movePrevious() {
        val index = questions.indexOfFirst { it.id == currentQuestion?.id }
        // Does nothing when already at the first question.
        if (index != 0) {
            currentQuestion = questions[index - 1]
        }
    }

    fun getTotalSteps(): Int {
        // The files step counts as one extra step, so five questions with files enabled give six.
        return if (filesEnabled) questions.size + 1 else questions.size
    }

    fun getCurrentIndex(): Int {
        // Matches by equality, not by id, and gives -1 when the current question is not in the
        // list.
        return questions.indexOf(currentQuestion)
    }

    /**
     * Builds one read-only summary row per question in order, from the text value and the text of
     * the first selected option, if any.
     */
    fun getOverviewItems(): List<AssessmentFormDataOverview> {
        return questions.map { question ->
            AssessmentFormDataOverview(
                    question.title,
                    FormDataAnswers(
                            question.value,
                            question.dropdownOptions?.find { it.isSelected == true }?.text
                    ),
                    question.isVisibleAsEmployee
            )
        }.toList()
    }

    val questionCount: Int
        get() = questions.size
}
