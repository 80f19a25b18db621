/*
 * Sends the inbox GET with query parameters taken from a map such as InboxQuery.toMap().
 */
package com.syrero.bamboodata.services

import retrofit.Call
import retrofit.http.GET
import retrofit.http.QueryMap

interface InboxService {
    @GET("v1/inbox/")
    fun getInboxTimeOffRequest(
        @QueryMap query: Map<String, Any>
    ): Call<InboxResponse>
}
