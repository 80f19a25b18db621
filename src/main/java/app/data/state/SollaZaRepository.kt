/*
 * Forwards chat history, question and feedback calls to ApiServiceFactory.sollaZaService. Each
 * public method passes the caller's CoroutineScope and LiveData to runScopedRequest, together with
 * a lambda that calls one private suspend function. That function's return type matches the
 * LiveData's ApiResult type. The repository keeps no state, so results reach callers only through
 * the LiveData they supply.
 */
package app.data.state

import androidx.lifecycle.MutableLiveData
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.runScopedRequest
import com.syrero.android.models.answers.SollaZaFeedbackRequest
import com.syrero.android.models.answers.SollaZaRequest
import com.syrero.android.models.answers.SollaZaResponse
import kotlinx.coroutines.CoroutineScope

class SollaZaRepository {

    /**
     * limit and lastId are forwarded unchanged; lastId defaults to null and is not checked here.
     */
    fun loadChatHistory(
        limit: Int,
        lastId: String? = null,
        liveData: MutableLiveData<ApiResult<List<SollaZaResponse>>>,
        scope: CoroutineScope
    ) {
        runScopedRequest(scope, liveData) {
            requestChatHistory(limit, lastId)
        }
    }

    /**
     * Returns the service result unchanged; any exception thrown by the service call propagates
     * out to the lambda given to runScopedRequest.
     */
    private suspend fun requestChatHistory(
        limit: Int,
        lastId: String?
    ): List<SollaZaResponse> {
        return ApiServiceFactory.sollaZaService.getChatHistoryRequest(limit, lastId)
    }

    fun postQuestion(
        requestBody: SollaZaRequest,
        liveData: MutableLiveData<ApiResult<SollaZaResponse>>,
        scope: CoroutineScope
    ) {
        runScopedRequest(scope, liveData) {
            requestQuestion(requestBody)
        }
    }

    /**
     * messageId is sent separately from requestBody. postQuestion and patchFeedback both return
     * the SollaZaResponse type.
     */
    fun patchFeedback(
        messageId: String,
        requestBody: SollaZaFeedbackRequest,
        liveData: MutableLiveData<ApiResult<SollaZaResponse>>,
        scope: CoroutineScope
    ) {
        runScopedRequest(scope, liveData) {
            requestFeedbackPatch(messageId, requestBody)
        }
    }

    private suspend fun requestQuestion(
        requestBody: SollaZaRequest
    ): SollaZaResponse {
        return ApiServiceFactory.sollaZaService.postChatRequest(requestBody)
    }

    private suspend fun requestFeedbackPatch(
        messageId: String,
        requestBody: SollaZaFeedbackRequest
    ): SollaZaResponse {
        return ApiServiceFactory.sollaZaService.patchFeedbackRequest(messageId, requestBody)
    }
}
