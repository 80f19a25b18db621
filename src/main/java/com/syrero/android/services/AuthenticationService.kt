/*
 * Retrofit endpoints for password change, authorization check, logout and device registration.
 * Only changePassword suspends; the other three return Call objects that the caller must execute
 * or enqueue.
 */
package com.syrero.android.services

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AuthenticationService {

    @POST("v1/authentication/change_password")
    suspend fun changePassword(@Body requestBody: ChangePasswordBody): ChangePasswordResponse

    @GET("v1/authorization/authorized")
    fun getIsAuthorized(): Call<Unit>

    @POST("v1_1/authorization/logout")
    fun logout(): Call<String>

    @POST("v1_2/registerDevice")
    fun registerDevice(@Body body: RegisterDeviceBody): Call<Boolean>
}
