/*
 * Runs the same one-question-at-a-time wellbeing survey for Compose. The question number, score
 * and free text live in Compose state, so the UI recomposes when they change. Question and submit
 * results flow through questionLiveData and submitLiveData, and the questionResult and
 * submitResult views apply them to that state while observed. Unlike the plain-field version,
 * saving a response also clears the score and text, and fetches go through refreshQuestion, which
 * shows progress first.
 */
package h9

import accessibility.AnalyticsTracker
import app.data.state.LoadState
import app.data.state.Resource2
import app.home.HomeRepository
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.syrero.bamboo.models.WellbeingSurveyArgs
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.wellbeing.WellbeingSaveResponseRequest
import com.syrero.android.models.wellbeing.WellbeingSubmitResponse
import com.syrero.android.models.wellbeing.WellbeingSurveyQuestion

class WellbeingSurveyViewModel(args: WellbeingSurveyArgs): BaseViewModel() {

    private val token: String = args.token
    private val surveyId: String = args.surveyId
    private val source: String? = args.source
    val freeResponseState = mutableStateOf<String?>(null)
    val questionNumberState = mutableIntStateOf(args.questionNumber)
    val scoreState = mutableStateOf<Int?>(null)
    private val repository = WellbeingSurveyRepository()
    /**
     * Replaced by each fetched question's totalQuestionCount, and nextQuestion submits once the
     * number reaches it.
     */
    private var totalQuestions = 4
    private var currentQuestion: WellbeingSurveyQuestion? = null

    private val questionLiveData = MutableLiveData<Resource2<WellbeingSurveyQuestion>>()
    private val submitLiveData = MutableLiveData<Resource2<WellbeingSubmitResponse>>()

    init {
        // A question number of 0 falls back to question 4
        if (questionNumberState.intValue == 0) {
            questionNumberState.intValue = 4
        }
    }

    val questionResult: LiveData<Resource2<WellbeingSurveyQuestion>> = questionLiveData.switchMap { result ->
        val data = MutableLiveData<Resource2<WellbeingSurveyQuestion>>()
        if (result.status == LoadState.SUCCESS) {
            result.data?.let { question ->
                currentQuestion = question
                // Saved values overwrite the state only when present, so a missing saved score
                // leaves whatever the state already holds.
                question.savedResponse?.score?.let { scoreState.value = it }
                question.savedResponse?.freeResponse?.let { freeResponseState.value = it }
                totalQuestions = question.totalQuestionCount
            }
        }
        data.value = result
        data
    }

    private fun loadQuestion() {
        repository.fetchQuestion(surveyId, token, questionNumberState.intValue, questionLiveData)
    }

    private fun saveCurrentResponse() {
        // Without a score nothing is saved or cleared, so any typed text stays in
        // freeResponseState for the next question.
        scoreState.value?.let { score ->
            val request = WellbeingSaveResponseRequest(token = token, score = score, freeResponse = freeResponseState.value ?: "")
            repository.saveResponse(surveyId, questionNumberState.intValue, request)
            freeResponseState.value = null
            scoreState.value = null
        }
    }

    val submitResult: LiveData<Resource2<WellbeingSubmitResponse>> = submitLiveData.switchMap { result ->
        val data = MutableLiveData<Resource2<WellbeingSubmitResponse>>()
        // On a failed submit, move to the question number the server reports
        if (result.status == LoadState.ERROR) {
            result.data?.let {
                // Only the number changes here, and no question is reloaded.
                questionNumberState.intValue = it.questionNumber.toInt()
            }
        }
        data.value = result
        data
    }

    private fun submitSurvey() {
        scoreState.value?.let { score ->
            AnalyticsTracker.trackEvent("wellbeing_Response_Submitted", mapOf("via" to source.orEmpty()))
            val request = WellbeingSaveResponseRequest(token = token, score = score, freeResponse = freeResponseState.value ?: "")
            repository.submitSurvey(surveyId, questionNumberState.intValue, request, submitLiveData)

            val homeRepository = HomeRepository()
            // The refresh starts right after enqueueing, not after the submit result arrives.
            homeRepository.refreshSummary()
        }
    }

    /**
     * Example with 4 questions: at question 2 it saves, moves to 3 and reloads, while at question
     * 4 it submits.
     */
    fun nextQuestion() {
        if (questionNumberState.intValue != totalQuestions) {
            saveCurrentResponse()
            questionNumberState.intValue++
            refreshQuestion(true)
        } else {
            submitSurvey()
        }
    }

    fun isLastQuestion(): Boolean {
        return questionNumberState.intValue == totalQuestions
    }

    fun previousQuestion() {
        // At question 1 the response is still saved and cleared, but the number stays the same and
        // nothing reloads.
        saveCurrentResponse()
        if (questionNumberState.intValue > 1) {
            questionNumberState.intValue--
            refreshQuestion(true)
        }
    }

    fun refreshQuestion(forceRefresh: Boolean) {
        // Without forcing, it loads only if questionResult holds no value yet, such as on first
        // display, so an already loaded question is kept.
        if (forceRefresh || questionResult.value == null) {
            showProgress()
            loadQuestion()
        }
    }

    fun setScoreState(score: Int) {
        scoreState.value = score
    }
}
