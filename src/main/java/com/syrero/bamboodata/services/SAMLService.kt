/*
 * Retrofit interface that form-encodes the given fields, posts them to the token endpoint, and
 * decodes the reply.
 */
package com.syrero.bamboodata.services

import retrofit.Call
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.POST

interface SAMLService {
    @FormUrlEncoded
    @POST("token.php?request=token")
    fun openIdTokenRequest(@FieldMap body: OpenIdTokenRequestBody?): Call<OpenIdTokenResponseBody>
}
