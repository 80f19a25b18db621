package com.syrero.android.stores

import com.syrero.android.models.OAuthLoginResponseBody
import com.syrero.android.models.authentication.AuthStorage
import com.syrero.android.models.authentication.RemoteAuthInfo
import com.google.gson.reflect.TypeToken

@Suppress("PROPERTY_NAME")
object AuthenticationStore {

    private const val EMPTY = ""

    /**
     * Serializes every read of the encrypted auth entry so callers get one whole AuthStorage; null
     * when nothing is stored.
     */
    private val lock = Object()

    private var _auth: AuthStorage? by EncryptedTypedPref(
        "authInfo", null, object : TypeToken<AuthStorage>() {}.type
    )

    private fun readAuthStorage(): AuthStorage? {
        synchronized(lock) {
            return _auth
        }
    }

    private fun readRemoteAuth(): RemoteAuthInfo? {
        return readAuthStorage()?.remoteAuth
    }

    /**
     * Null when no auth is stored or when either nested part is missing.
     */
    fun getOAuthLoginResponse(): OAuthLoginResponseBody? {
        return readRemoteAuth()?.oAuthResponse
    }

    var subDomain: String by PrefDelegate("subDomain", "")

    var envType: String by PrefDelegate("envType", "PROD")
}
