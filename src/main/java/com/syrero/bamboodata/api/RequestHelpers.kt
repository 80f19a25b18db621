package com.syrero.bamboodata.api

import accessibility.ApiClientProvider
import androidx.lifecycle.MutableLiveData
import app.data.state.ApiResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Safely runs a suspend function and converts the response into an ApiResult.
 */
suspend fun <T> runRequest(
    request: suspend () -> T
): ApiResult<T> {
    return try {
        ApiResult.success(request())
    } catch (exception: HttpException) {
        // response() may be null, so every RequestError field may be null.
        val response = exception.response()

        val requestError = RequestError(
            response?.message(),
            response?.code(),
            response?.errorBody(),
            response?.headers()
        )

        ApiResult.fromRequestError(requestError)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Throwable) {
        // -2 when the network is unavailable, -1 for any other failure
        val errorCode = when {
            // Network state is checked after the failure, so -2 reflects connectivity at catch
            // time, not necessarily the cause.
            !ApiClientProvider.instance.isNetworkAvailable() -> {
                -2
            }

            else -> {
                -1
            }
        }

        ApiResult.error(
            exception.localizedMessage ?: "Unknown error.",
            errorCode
        )
    }
}

/**
 * Runs a request on an IO dispatcher within the provided scope
 * and posts the result to a LiveData.
 */
fun <T> runScopedRequest(
    scope: CoroutineScope,
    liveData: MutableLiveData<ApiResult<T>>,
    request: suspend () -> T
) {
    scope.launch(Dispatchers.IO) {
        // postValue is required because this runs on an IO thread, where setValue would throw; if
        // several results post before the main thread runs, observers see only the last.
        liveData.postValue(
            runRequest(request)
        )
    }
}
