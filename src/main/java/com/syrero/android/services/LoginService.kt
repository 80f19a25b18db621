/*
 * Retrofit endpoints for sign-in: token requests, password reset, SMS multi-factor setup and
 * login-method lookup. Three methods post to the same app_token path and differ only in the body
 * type they serialize. Most return a Call that is sent only when executed or enqueued, whereas
 * ssoTokenRequest and getLoginMethodsSync are suspend functions.
 */
package com.syrero.android.services

import result.Result

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import com.syrero.android.api.DefaultApiClient
import com.syrero.android.api.LoginParamMap
import com.syrero.android.api.ParamMap
import com.syrero.android.api.TokenParamMap
import com.syrero.android.models.Error
import com.syrero.android.models.OAuthLoginResponseBody
import okhttp3.ResponseBody

interface LoginService {
    @POST("i.php/authentication/app_token")
    suspend fun ssoTokenRequest(@Body body: LoginParamMap): Result<OAuthLoginResponseBody, Error>

    @POST("i.php/authentication/app_token")
    fun usernamePasswordLogin(@Body body: TokenParamMap): Call<OAuthLoginResponseBody>

    @POST("i.php/authentication/app_token")
    fun verifyMultiFactorCode(@Body body: DefaultApiClient): Call<OAuthLoginResponseBody>

    @POST("i.php/authentication/reset_password")
    fun resetPassword(@Body body: ResetPasswordRequestBody): Call<ResponseBody>

    /**
     * requestSms and setSms share one path, and only the HTTP method, POST or PUT, tells them
     * apart.
     */
    @POST("i.php/multi_factor_authentication/sms")
    fun requestSms(@Body body: ParamMap): Call<ResponseBody>

    @PUT("i.php/multi_factor_authentication/sms")
    fun setSms(@Body body: ParamMap): Call<ResponseBody>

    @POST("i.php/authentication/get_login_methods")
    fun getLoginMethods(@Body body: GetLoginMethodsRequestBody): Call<GetLoginMethodsResponse>

    // Same endpoint, returning the response body directly
    @POST("i.php/authentication/get_login_methods")
    suspend fun getLoginMethodsSync(@Body body: GetLoginMethodsRequestBody): GetLoginMethodsResponse
}
