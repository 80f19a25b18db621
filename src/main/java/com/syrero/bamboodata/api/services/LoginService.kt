/*
 * Declares the authentication endpoints under i.php: token requests, SMS multi-factor setup,
 * password reset and login-method lookup, each posting a JSON body.
 */
package com.syrero.bamboodata.api.services

import com.syrero.android.services.GetLoginMethodsRequestBody
import com.syrero.android.services.GetLoginMethodsResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

import com.syrero.bamboodata.api.AuthCallBase
import com.syrero.bamboodata.api.MfaAuthCall
import com.syrero.bamboodata.api.SsoTokenRequestBody
import com.syrero.bamboodata.api.UsernamePasswordRequestBody
import com.syrero.android.models.OAuthLoginResponseBody
import okhttp3.ResponseBody

interface LoginService {
    /**
     * usernamePasswordLogin, verifyMultiFactorCode and ssoTokenRequest all POST to the same
     * app_token path. Only the body type differs, so the body alone tells the server which kind of
     * login is meant.
     */
    @POST("i.php/authentication/app_token")
    fun usernamePasswordLogin(@Body body: UsernamePasswordRequestBody): Call<OAuthLoginResponseBody>

    @POST("i.php/authentication/app_token")
    fun verifyMultiFactorCode(@Body body: MfaAuthCall): Call<OAuthLoginResponseBody>

    @POST("i.php/authentication/app_token")
    fun ssoTokenRequest(@Body body: SsoTokenRequestBody): Call<OAuthLoginResponseBody>

    /**
     * requestSms (POST) and setSms (PUT) share a path and a body type, so the HTTP method is what
     * tells them apart.
     */
    @POST("i.php/multi_factor_authentication/sms")
    fun requestSms(@Body body: AuthCallBase): Call<ResponseBody>

    @PUT("i.php/multi_factor_authentication/sms")
    fun setSms(@Body body: AuthCallBase): Call<ResponseBody>

    @POST("i.php/authentication/reset_password")
    fun resetPassword(@Body body: ResetPasswordRequestBody): Call<ResponseBody>

    @POST("i.php/authentication/get_login_methods")
    fun getLoginMethods(@Body body: GetLoginMethodsRequestBody): Call<GetLoginMethodsResponse>

    /**
     * Sends the same request as getLoginMethods, but as a suspend function that returns the parsed
     * body or throws, rather than returning a Call.
     */
    @POST("i.php/authentication/get_login_methods")
    suspend fun getLoginMethodsSync(@Body body: GetLoginMethodsRequestBody): GetLoginMethodsResponse

}
