package com.syrero.android.networking

import com.syrero.android.models.Error
import okhttp3.ResponseBody

/**
 * Concrete [Error.Network] members for failures rooted at this app's networking
 * layer: error responses, transport exceptions, no internet and empty bodies.
 */
internal sealed class NetworkError(
    override val message: String,
) : Error.Network {
    class ApiError(
        val code: Int,
        val errorBody: ResponseBody?,
    ) : NetworkError(message = errorBody?.string() ?: "")

    class Exception(val error: Throwable) : NetworkError(message = error.message ?: "")

    object NoInternet : NetworkError(message = "No internet connection")

    object EmptyResponse : NetworkError(message = "Empty response")
}
