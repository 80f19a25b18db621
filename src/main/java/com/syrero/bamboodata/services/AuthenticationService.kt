/*
 * Declares the form-encoded POST endpoints for logging in by password, Google JWT or OpenID token,
 * and for registering a device. Each body object supplies its form fields as a map.
 */
package com.syrero.bamboodata.services

import com.syrero.bamboodata.models.LoginResponse
import retrofit.Call
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.POST

interface AuthenticationService {
    @FormUrlEncoded
    @POST("v1/login")
    fun login(@FieldMap body: LoginBody): Call<LoginResponse>

    @FormUrlEncoded
    @POST("v1/googleToken")
    fun googleLogin(@FieldMap body: GoogleLoginBody): Call<LoginResponse>

    /**
     * This one answers with a Boolean instead of a login response.
     */
    @FormUrlEncoded
    @POST("v1/registerDevice")
    fun registerDevice(@FieldMap body: RegisterDeviceBody): Call<Boolean>

    @FormUrlEncoded
    @POST("v1/oidcLogin")
    fun openIdLogin(@FieldMap body: OpenIdLoginBody): Call<LoginResponse>
}
