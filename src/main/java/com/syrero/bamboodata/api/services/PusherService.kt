/*
 * Retrofit endpoints for realtime channels: a POST authorizes a subscription and declares its
 * response as a String, and a GET looks up channels from a query map.
 */
package com.syrero.bamboodata.api.services

import com.syrero.android.services.PusherChannel

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface PusherService {

  @POST("v1/pusher/auth")
  fun postChannelAuthorizationRequest(@Body authRequestBody: PusherAuthRequestBody): Call<String>

  @GET("v1/broadcast/channels")
  fun getChannelNames(@QueryMap queryMap: Map<String, String>): Call<List<PusherChannel>>

}
