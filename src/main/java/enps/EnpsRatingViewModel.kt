/*
 * Keeps one user's score and comment for a single survey and sends them through
 * EnpsSurveySubmitter. The outcome is exposed as LiveData from getSubmitResult. Each user action
 * logs an analytics event tagged with the source. Callers should set the score and comment before
 * calling submit, because submit reads them at the moment it is called.
 */
package enps

import accessibility.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import app.data.state.Resource2
import app.home.HomeRepository
import androidx.compose.runtime.mutableStateOf
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.enps.EnpsSurveyData
import kotlin.collections.mapOf

class EnpsRatingViewModel(
        private val token: String,
        private val surveyId: Int,
        private val source: String,
) : BaseViewModel() {

    private val submitter = EnpsSurveySubmitter()

    var score = 0
        private set
    var comment: String? = null
    val shareEnabled = mutableStateOf(true)

    /**
     * Renames the generated JVM getter so it doesn't clash with getSubmitResult() below; the
     * LiveData is created on first access.
     */
    @get:JvmName("lazySubmitResult")
    private val submitResult by lazy { createSubmitResult() }

    fun getSubmitResult() = submitResult

    private fun createSubmitResult(): MutableLiveData<Resource2<Unit>> {
        return MutableLiveData()
    }

    private fun trackEvent(event: String) {
        AnalyticsTracker.trackEvent(event, mapOf("via" to source))
    }

    /**
     * Each call overwrites the score and logs another event, so repeated taps produce repeated
     * events.
     */
    fun setScore(score: Int) {
        this.score = score
        trackEvent("eNPS Rating Shared")
    }

    /**
     * If setScore was never called the score sent is 0, and a null comment is sent as an empty
     * answer.
     */
    fun submit() {
        val surveyData = EnpsSurveyData(
            surveyId = surveyId,
            token = token,
            score = score,
            answer = comment ?: ""
        )
        trackEvent("eNPS Response Submitted")

        submitter.submitSurvey(surveyData, submitResult)
        // This runs right after submitSurvey returns, not from its callbacks.
        HomeRepository().refreshSummary()
    }
}
