/*
 * Downloads a file from a full URL, streaming the body rather than buffering it.
 */
package com.syrero.bamboodata.api.services

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

import okhttp3.ResponseBody

interface UnauthenticatedService {
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody
}
