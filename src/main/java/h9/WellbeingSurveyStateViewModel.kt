/*
 * Drives a wellbeing survey one question at a time using plain fields: it fetches a question,
 * saves the answer when moving between questions and submits on the last one. Results arrive
 * through questionLiveData and submitLiveData, and the switchMap views questionResult and
 * submitResult copy them into the fields, so the fields update only while those views are
 * observed. Saving and submitting both need a score set through updateScore first.
 */
package h9

import accessibility.AnalyticsTracker
import app.data.state.LoadState
import app.data.state.Resource2
import app.home.HomeRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.syrero.bamboo.models.WellbeingSurveyArgs
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.wellbeing.WellbeingSaveResponseRequest
import com.syrero.android.models.wellbeing.WellbeingSubmitResponse
import com.syrero.android.models.wellbeing.WellbeingSurveyQuestion

class WellbeingSurveyStateViewModel(args: WellbeingSurveyArgs): BaseViewModel() {

    private val token: String = args.token
    private val surveyId: String = args.surveyId
    private val source: String? = args.source
    private val repository = WellbeingSurveyRepository()
    /**
     * Sent as an empty string when null.
     */
    var freeResponse: String? = null
    var score: Int? = null
        private set
    var questionNumber: Int = args.questionNumber
        private set
    /**
     * This is a default until a fetched question reports its totalQuestionCount, and it marks
     * where nextQuestion submits instead of advancing.
     */
    var totalQuestions = 4
        private set
    var currentQuestion: WellbeingSurveyQuestion? = null
        private set

    private val questionLiveData = MutableLiveData<Resource2<WellbeingSurveyQuestion>>()
    private val submitLiveData = MutableLiveData<Resource2<WellbeingSubmitResponse>>()

    init {
        // A question number of 0 falls back to question 4
        if (questionNumber == 0) {
            questionNumber = 4
        }
    }

    /**
     * On success, this loads the question's saved score and text (or null when none is saved) and
     * its total count, while errors pass through unchanged.
     */
    val questionResult: LiveData<Resource2<WellbeingSurveyQuestion>> = questionLiveData.switchMap { result ->
        val data = MutableLiveData<Resource2<WellbeingSurveyQuestion>>()
        if (result.status == LoadState.SUCCESS) {
            result.data?.let { question ->
                currentQuestion = question
                score = question.savedResponse?.score
                freeResponse = question.savedResponse?.freeResponse
                totalQuestions = question.totalQuestionCount
            }
        }
        data.value = result
        data
    }

    private fun saveResponse() {
        // The fields stay set after saving; moving to another question clears them.
        score?.let { value ->
            val request = WellbeingSaveResponseRequest(token = token, score = value, freeResponse = freeResponse ?: "")
            repository.saveResponse(surveyId, questionNumber, request)
        }
    }

    /**
     * Only the number changes here, and no fetch is started.
     */
    val submitResult: LiveData<Resource2<WellbeingSubmitResponse>> = submitLiveData.switchMap { result ->
        val data = MutableLiveData<Resource2<WellbeingSubmitResponse>>()
        // On a failed submit, move to the question number the server reports
        if (result.status == LoadState.ERROR) {
            result.data?.let {
                questionNumber = it.questionNumber.toInt()
            }
        }
        data.value = result
        data
    }

    /**
     * Skipped entirely, including the analytics event, when no score is set.
     */
    private fun submitSurvey() {
        score?.let { value ->
            AnalyticsTracker.trackEvent("wellbeing_Response_Submitted", mapOf("via" to source.orEmpty()))
            val request = WellbeingSaveResponseRequest(token = token, score = value, freeResponse = freeResponse ?: "")
            repository.submitSurvey(surveyId, questionNumber, request, submitLiveData)

            // The summary refresh starts right after enqueueing, without waiting for the submit
            // result.
            val homeRepository = HomeRepository()
            homeRepository.refreshSummary()
        }
    }

    /**
     * Example with 4 questions: at question 3 it saves, moves to 4, clears the answer and fetches,
     * while at question 4 it submits instead.
     */
    fun nextQuestion() {
        if (questionNumber != totalQuestions) {
            saveResponse()
            questionNumber++
            score = null
            freeResponse = null
            fetchQuestion()
        } else {
            submitSurvey()
        }
    }

    fun fetchQuestion() {
        repository.fetchQuestion(surveyId, token, questionNumber, questionLiveData)
    }

    fun isLastQuestion(): Boolean {
        return questionNumber == totalQuestions
    }

    fun isScoreMissing(): Boolean {
        return score == null
    }

    fun isFirstQuestion(): Boolean {
        // Also true for numbers below 1.
        return questionNumber <= 1
    }

    /**
     * This saves even at question 1, where the number stays the same and nothing is fetched again.
     */
    fun previousQuestion() {
        saveResponse()
        if (questionNumber > 1) {
            questionNumber--
            score = null
            freeResponse = null
            fetchQuestion()
        }
    }

    fun updateScore(value: Int) {
        score = value
    }
}
