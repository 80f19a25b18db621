/*
 * Declares the Retrofit endpoints for session and credential handling: checking authorization,
 * logging out, registering the device, changing the password and managing passkeys. Registration
 * and authentication each pair a start endpoint with a complete endpoint. The older methods return
 * a Call to run later. The suspend methods return the parsed body directly and throw HttpException
 * on a non-2xx reply.
 */
package com.syrero.bamboodata.api.services

import com.syrero.android.services.ChangePasswordResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import com.syrero.bamboodata.models.passkeys.AuthenticationCompleteRequest
import com.syrero.bamboodata.models.passkeys.AuthenticationCompleteResponse
import com.syrero.bamboodata.models.passkeys.AuthenticationStartRequest
import com.syrero.bamboodata.models.passkeys.AuthenticationStartResponse
import com.syrero.bamboodata.models.passkeys.DeletePasskeyResponse
import com.syrero.bamboodata.models.passkeys.GetPasskeysResponse
import com.syrero.bamboodata.models.passkeys.RegistrationCompleteRequest
import com.syrero.bamboodata.models.passkeys.RegistrationCompleteResponse
import com.syrero.bamboodata.models.passkeys.RegistrationStartResponse

interface AuthenticationService {

    /**
     * Because the response type is Unit, the result carries only the status code. Success means
     * the current credentials are accepted.
     */
    @GET("v1/authorization/authorized")
    fun getIsAuthorized(): Call<Unit>

    @POST("v1_1/authorization/logout")
    fun logout(): Call<String>

    @POST("v1_2/registerDevice")
    fun registerDevice(@Body body: RegisterDeviceBody): Call<Boolean>

    /**
     * ChangePasswordBody turns the password CharArray into a String when it is built, and it
     * leaves out any field that is null.
     */
    @POST("v1/authentication/change_password")
    suspend fun changePassword(@Body requestBody: ChangePasswordBody): ChangePasswordResponse

    @POST("v1/passkey/registration/start")
    suspend fun startPasskeysRegistrationSuspend(): RegistrationStartResponse

    @POST("v1/passkey/registration/complete")
    suspend fun completePasskeysRegistrationSuspend(@Body request: RegistrationCompleteRequest): RegistrationCompleteResponse

    @POST("v1/passkey/authentication/start")
    suspend fun startPasskeysAuthenticationSuspend(@Body request: AuthenticationStartRequest): AuthenticationStartResponse

    @POST("v1/passkey/authentication/complete")
    suspend fun completePasskeysAuthenticationSuspend(@Body request: AuthenticationCompleteRequest): AuthenticationCompleteResponse

    @GET("v1/users/{userId}/passkeys")
    suspend fun getUserPasskeysSuspend(@Path("userId") userId: String): GetPasskeysResponse

    /**
     * deletePasskey names one credentialId, while deleteAllPasskeys drops that segment to act on
     * every passkey of the user. Both return the same response type.
     */
    @DELETE("v1/users/{userId}/passkeys/{credentialId}")
    suspend fun deletePasskey(
        @Path("userId") userId: String,
        @Path("credentialId") credentialId: String
    ): DeletePasskeyResponse

    @DELETE("v1/users/{userId}/passkeys")
    suspend fun deleteAllPasskeys(@Path("userId") userId: String): DeletePasskeyResponse
}
