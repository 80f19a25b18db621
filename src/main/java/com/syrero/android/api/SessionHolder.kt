/*
 * Process-wide session state: resolves the current Environment2 from its stored name, and clears
 * the cached services and pending request list together under one lock.
 */
package com.syrero.android.api

import com.syrero.android.helpers.Environment2
import com.syrero.android.services.LoginService
import com.syrero.android.services.OAuthService
import com.syrero.android.stores.AuthenticationStore
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object SessionHolder {

    private var oAuthService: OAuthService? = null
    private var loginService: LoginService? = null
    private val holder = ScalarsConverterFactory.create()
    private val primaryAdapter = GsonConverterFactory.create(GsonUtil.createGson())
    private val secondaryAdapter = GsonConverterFactory.create(GsonUtil.createGsonWithNullSerialization())

    private val lock = Any()
    private val pendingRequests: MutableList<Any> = ArrayList()

    fun getEnvironment(): Environment2 {
        // valueOf throws IllegalArgumentException when the stored name matches no constant, so
        // AuthenticationStore must hold ODI, STAGING or PROD.
        return Environment2.valueOf(AuthenticationStore.getEnvType2())
    }
    
    fun clearSession() {
        synchronized(lock) {
            pendingRequests.clear()
            oAuthService = null
            loginService = null
        }
    }
}
