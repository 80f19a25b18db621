/*
 * Fetches any given URL as a streamed ResponseBody, returned as Result<ResponseBody, Error>.
 */
package com.syrero.android.services

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url
import okhttp3.ResponseBody
import com.syrero.android.models.Error
import result.Result
interface UnauthenticatedService {
  @GET
  @Streaming
  suspend fun downloadFile(
    @Url url: String
  ): Result<ResponseBody, Error>
}
