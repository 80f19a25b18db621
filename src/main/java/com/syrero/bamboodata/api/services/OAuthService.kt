/*
 * Declares the token refresh and user-info requests on the token.php script, with the request
 * query value choosing between them.
 */
package com.syrero.bamboodata.api.services

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import com.syrero.bamboodata.api.RefreshTokenAuthCall
import com.syrero.android.models.OAuthLoginResponseBody
import com.syrero.bamboodata.api.models.UserInfoResponseBody

interface OAuthService {
    companion object {
        /**
         * Space-separated OAuth scope names, kept as a compile-time constant.
         */
        const val scope = "openid private.mobile offline_access employee_id user_id"
    }

    /**
     * Each entry of the RefreshTokenAuthCall map is sent as one form field. If the argument is
     * omitted, a newly built RefreshTokenAuthCall is sent.
     */
    @POST("token.php?request=token")
    @FormUrlEncoded
    fun refreshToken(
        @FieldMap body: RefreshTokenAuthCall = RefreshTokenAuthCall()
    ): Call<OAuthLoginResponseBody>

    @POST("token.php?request=userInfo")
    fun getUserInfo(): Call<UserInfoResponseBody>
}
