package com.syrero.android.networking

import com.syrero.android.models.Error
import okhttp3.ResponseBody
import unnamed.ResultHandler

/**
 * Maps the [ResultHandler] callbacks to this app's [Error] types. It is handed to
 * [unnamed.ResultCallAdapterFactory], so every Retrofit call from this app reports
 * its failures as our [Error].
 */
internal object BambooErrorProcessor : ResultHandler<Error> {
    override fun onNetworkError(code: Int, errorBody: ResponseBody?): Error =
        NetworkError.ApiError(code = code, errorBody = errorBody)

    override fun onException(error: Throwable): Error =
        NetworkError.Exception(error = error)

    override fun onEmpty(): Error = NetworkError.EmptyResponse

    override fun onUnknown(detail: String): Error = Error.Unknown(detail)
}
