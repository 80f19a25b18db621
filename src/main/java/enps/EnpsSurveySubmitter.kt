/*
 * Sends survey data through the eNPS service asynchronously. The outcome is reported by posting a
 * Resource2 success or error into the LiveData the caller passes in. The same LiveData is passed
 * along to both callbacks.
 */
package enps

import androidx.lifecycle.MutableLiveData
import app.data.state.Resource2
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.RequestError
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.android.models.enps.EnpsSurveyData

class EnpsSurveySubmitter {

    fun submitSurvey(surveyData: EnpsSurveyData, liveData: MutableLiveData<Resource2<Unit>>) {

        ApiServiceFactory.enpsService
            .submitSurvey(surveyData)
            .enqueue(
                ResponseCallback<Unit>(
                    { onSubmitSuccess(liveData, it) },
                    { onSubmitError(liveData, it) }
                )
            )
    }

    private fun onSubmitSuccess(liveData: MutableLiveData<Resource2<Unit>>, data: Unit) {
        // postValue may be called from a background thread, and observers receive the value on the
        // main thread.
        liveData.postValue(Resource2.success(data))
    }

    private fun onSubmitError(liveData: MutableLiveData<Resource2<Unit>>, error: RequestError) {
        liveData.postValue(
            Resource2.error(
                msg = error.localizedMessage ?: "",
                code = error.statusCode
            )
        )
    }
}
