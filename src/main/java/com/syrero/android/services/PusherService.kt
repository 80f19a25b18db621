/*
 * Retrofit interface for looking up broadcast channels and authorizing a channel. getChannelNames
 * accepts a map shaped like the output of PusherChannelsRequest.getRequestQueryMap.
 */
package com.syrero.android.services

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface PusherService {

    @GET("v1/broadcast/channels")
    fun getChannelNames(
        @QueryMap queryMap: Map<String, String>
    ): Call<List<PusherChannel>>

    /**
     * The response body is read as a plain String.
     */
    @POST("v1/pusher/auth")
    fun postChannelAuthorizationRequest(
        @Body authRequestBody: PusherAuthRequestBody
    ): Call<String>
}
