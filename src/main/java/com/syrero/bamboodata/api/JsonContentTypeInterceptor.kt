/*
 * Rewrites a Content-Type of exactly "application/json; charset=UTF-8" to "application/json"
 * before sending. The comparison is case-sensitive, so any other value, such as lowercase utf-8,
 * or a missing header passes through unchanged.
 */
package com.syrero.bamboodata.api

import okhttp3.Interceptor
import okhttp3.Response

import java.io.IOException

class JsonContentTypeInterceptor : Interceptor {
    companion object {
        private const val contentTypeHeader = "Content-Type"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val value = request.header(contentTypeHeader)
        if (value != null && value == "application/json; charset=UTF-8") {
            return chain.proceed(
                request.newBuilder()
                    .header(contentTypeHeader, "application/json").build()
            )
        }
        return chain.proceed(request)
    }
}
