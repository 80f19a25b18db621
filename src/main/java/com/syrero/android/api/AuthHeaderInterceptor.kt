/*
 * Passes each request along the OkHttp chain, swapping only one specific Content-Type value for
 * plain JSON and leaving all other headers and requests untouched.
 */
package com.syrero.android.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Replaces the charset-qualified JSON content type with plain "application/json".
 */
class AuthHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val curRequest = chain.request()
        val contentType = curRequest.header("Content-Type")

        // The match is exact, so any other casing, spacing or charset is sent through unchanged.
        if (contentType == "application/json; charset=UTF-8") {
            val newRequest = curRequest.newBuilder()
                .header("Content-Type", "application/json")
                .build()

            return chain.proceed(newRequest)
        }

        return chain.proceed(curRequest)
    }

    companion object
}
