/*
 * Wraps the wellbeing web service. fetchQuestion and submitSurvey enqueue calls and report their
 * outcomes into a caller-supplied MutableLiveData as a Resource2 success or error, while
 * saveResponse sends an answer without reporting back. Each method gets its service from
 * ApiServiceFactory and returns at once, and results arrive later through ResponseCallback.
 */
package h9

import androidx.lifecycle.MutableLiveData
import app.data.state.Resource2
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.RequestError
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.android.models.wellbeing.WellbeingSaveResponseRequest
import com.syrero.android.models.wellbeing.WellbeingSubmitResponse
import com.syrero.android.models.wellbeing.WellbeingSurveyQuestion

class WellbeingSurveyRepository {

    private fun postQuestion(data: MutableLiveData<Resource2<WellbeingSurveyQuestion>>, result: WellbeingSurveyQuestion) {
        // Posted: the callbacks may come on the HTTP client's thread.
        data.postValue(Resource2.success(result))
    }

    private fun postQuestionError(data: MutableLiveData<Resource2<WellbeingSurveyQuestion>>, error: RequestError) {
        // A missing error message becomes an empty string, and the status code is passed through
        // unchanged.
        data.postValue(Resource2.error(error.localizedMessage ?: "", error.statusCode))
    }

    private fun postSubmitSuccess(data: MutableLiveData<Resource2<WellbeingSubmitResponse>>, result: Unit) {
        // The submit call yields Unit, so a success carries no data.
        data.postValue(Resource2.success(null))
    }

    private fun postSubmitError(data: MutableLiveData<Resource2<WellbeingSubmitResponse>>, error: RequestError) {
        // The error keeps the server's WellbeingSubmitResponse as its data, and the view models
        // read its questionNumber to move back to that question.
        data.postValue(Resource2.error(error.localizedMessage ?: "", error.statusCode, error.wellbeingSubmitResponse))
    }

    fun fetchQuestion(surveyId: String,
                      token: String,
                      questionNumber: Int,
                      liveData: MutableLiveData<Resource2<WellbeingSurveyQuestion>>) {
        // Results go into the caller's liveData, so the caller owns it and must observe it to see
        // them.
        ApiServiceFactory.getWellbeingService()
            .getQuestion(surveyId, questionNumber, token)
            .enqueue(ResponseCallback(
                { result -> postQuestion(liveData, result) },
                { requestError -> postQuestionError(liveData, requestError) })
            )
    }

    fun saveResponse(surveyId: String, questionNumber: Int, request: WellbeingSaveResponseRequest) {
        // No LiveData is passed here, so callers never learn whether the save worked.
        ApiServiceFactory.getWellbeingService().saveResponse(surveyId, questionNumber, request)
            .enqueue(ResponseCallback())
    }

    fun submitSurvey(surveyId: String,
                      questionNumber: Int,
                      request: WellbeingSaveResponseRequest,
                      liveData: MutableLiveData<Resource2<WellbeingSubmitResponse>>) {
        ApiServiceFactory.getWellbeingService().submitSurvey(surveyId, questionNumber, request)
            .enqueue(ResponseCallback(
                { result -> postSubmitSuccess(liveData, result) },
                { requestError -> postSubmitError(liveData, requestError) })
            )
    }
}
