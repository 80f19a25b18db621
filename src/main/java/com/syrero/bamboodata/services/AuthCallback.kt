/*
 * Routes a login call's outcome to one of two functions supplied by the caller. Before reporting
 * success, it stores the returned application key and API URL on the shared Service state.
 */
package com.syrero.bamboodata.services

import com.syrero.bamboodata.Service
import com.syrero.bamboodata.helpers.RequestError
import com.syrero.bamboodata.models.LoginResponse
import retrofit.Callback
import retrofit.Response

class AuthCallback(
        success: ((LoginResponse) -> Unit),
        failure: ((RequestError) -> Unit)
) : Callback<LoginResponse> {
    private var successful: ((LoginResponse) -> Unit) = {}
    private var failed: ((RequestError) -> Unit) = {}

    init {
        this.successful = success
        this.failed = failure
    }

    override fun onResponse(response: Response<LoginResponse>) {
        if (response.isSuccess && response.body() != null) {
            val login = response.body()
            // These are stored before the success function runs, so code called from it already
            // sees the new key and URL.
            Service.userApplicationKey = login.userApplicationKey
            Service.endpoint.interruptUrl = login.apiUrl
            successful(response.body())
        } else {
            failed(RequestError(response.message(), response.code(), response.errorBody()))
        }
    }

    /**
     * This runs when no response was received, and the throwable is wrapped for the same failure
     * function.
     */
    override fun onFailure(error: Throwable) {
        failed(RequestError(error))
    }
}
