/*
 * Adapts a Retrofit Callback into success and failure lambdas and turns each non-success outcome
 * into a RequestError. A successful response with a body reaches both success callbacks. A
 * bodiless 204 is first offered as null, then as Unit. Other bodiless successes, unsuccessful
 * responses and transport failures all go to failureCallback.
 */
package com.syrero.bamboodata.api

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import accessibility.ApiClientProvider

internal class ResponseCallback<T>(
    private val successCallback: (data: T) -> Unit = {},
    private val failureCallback: (error: RequestError) -> Unit = {},
    private val successWithCodeCallback: (data: T?, code: Int?) -> Unit = { _, _ -> }
) : Callback<T> {

    /** The same callback with the parameter names most callers pass. */
    constructor(
        onSuccess: (data: T) -> Unit,
        onError: (error: RequestError) -> Unit,
    ) : this(successCallback = onSuccess, failureCallback = onError, successWithCodeCallback = { _, _ -> })

    companion object {}

    override fun onResponse(call: Call<T>, response: Response<T>) {

        if (response.isSuccessful) {
            val responseBody = response.body()
            if (responseBody != null) {
                successCallback(responseBody)
                successWithCodeCallback(responseBody, response.code())
            } else {
                // 204 No Content legitimately has no body, so it is treated as success rather than
                // as "Body returned null".
                if (response.code() == 204) {
                    var delivered = false
                    try {
                        // The unchecked cast lets null through; the try assumes a callback for a
                        // non-null T throws here, which sends control to the Unit fallback.
                        successCallback(responseBody as T)
                        delivered = true
                        successWithCodeCallback(responseBody, response.code())
                    } catch (e: Exception) {
                        // Once the success callback has accepted null, a later exception comes
                        // from successWithCodeCallback and is rethrown, so success is never
                        // delivered twice.
                        if (delivered) throw e

                        try {
                            // Covers callers whose T is Unit; successWithCodeCallback is not
                            // invoked on this path.
                            successCallback(Unit as T)
                        } catch (e: Exception) {
                            // Reached only when neither null nor Unit is accepted, so the caller
                            // still hears about the 204 through the failure path.
                            failureCallback(
                                RequestError(
                                    "Type needs to be Unit or nullable to handle a null response.",
                                    response.code(),
                                    response.errorBody(),
                                    response.headers()
                                )
                            )
                        }
                    }
                } else {
                    failureCallback(
                        RequestError(
                            "Body returned null",
                            response.code(),
                            response.errorBody(),
                            response.headers()
                        )
                    )
                }
            }
        } else {
            // Non-2xx responses keep their code and error body so RequestError can parse the
            // server's error payload.
            failureCallback(
                RequestError(
                    response.message() ?: "Unknown",
                    response.code(),
                    response.errorBody(),
                    response.headers()
                )
            )
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        // -1 and -2 sit outside the HTTP status range, so callers can tell a failure with no
        // response apart from a server error.
        var code = -1 // Unknown

        // A failure while the network is down is reported as -2 so callers can show an offline
        // message.
        if (!ApiClientProvider.instance.isNetworkAvailable()) {
            code = -2 // Network not available
        }

        failureCallback(
            RequestError(
                errorMessage = t.message
                    ?: "Error: unknown error occurred (likely non-http, pre-send or post-response).",
                code = code,
                response = null,
                headers = null
            )
        )
    }
}
