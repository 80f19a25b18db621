package com.syrero.android.services

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url
import okhttp3.ResponseBody
import com.syrero.android.models.Error
import rd.d_2

interface UnauthenticatedService {
  @GET
  @Streaming
  suspend fun downloadFile(
    @Url url: String
  ): d_2<ResponseBody, Error>
}
