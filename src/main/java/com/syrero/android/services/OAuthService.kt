/*
 * Calls to token.php, where the fixed query chooses the operation: request=token refreshes tokens
 * and request=userInfo fetches user details.
 */
package com.syrero.android.services

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import com.syrero.android.api.RefreshTokenClient
import com.syrero.android.models.Error
import com.syrero.android.models.OAuthLoginResponseBody
import com.syrero.android.models.UserInfoResponseBody
import result.Result
interface OAuthService {
    companion object {
        /**
         * Space-separated scope names, readable as OAuthService.scope without an instance.
         */
        const val scope = "openid private.mobile offline_access employee_id user_id"
    }

    /**
     * Each entry of the RefreshTokenClient map becomes a form field, and a call with no argument
     * builds a fresh RefreshTokenClient.
     */
    @FormUrlEncoded
    @POST("token.php?request=token")
    fun refreshToken(@FieldMap body: RefreshTokenClient = RefreshTokenClient()): retrofit2.Call<OAuthLoginResponseBody>

    @POST("token.php?request=userInfo")
    suspend fun getUserInfo(): Result<UserInfoResponseBody, Error>
}
