package com.syrero.android.stores

import com.syrero.android.models.OAuthLoginResponseBody
import com.syrero.android.models.OAuthRequestType
import com.syrero.android.models.authentication.AuthStorage
import com.syrero.android.models.authentication.LocalAuthInfo
import com.syrero.bamboodata.BambooEnvironment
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

    var subDomain: String by EncryptedPref("subDomain", "")

    var envType: String by EncryptedPref("envType", "PROD")

    // ---- Members the callers use (session and token rules) ----

    private fun writeAuthStorage(storage: AuthStorage?) {
        synchronized(lock) {
            _auth = storage
        }
    }

    private fun readLocalAuth(): LocalAuthInfo? = readAuthStorage()?.localAuth

    /** The stored OAuth tokens, null when nothing is stored. */
    val authInfo: OAuthLoginResponseBody?
        get() = getOAuthLoginResponse()

    @JvmName("readAuthInfo")
    fun getAuthInfo(): OAuthLoginResponseBody? = getOAuthLoginResponse()

    val oAuthLoginResponse: OAuthLoginResponseBody?
        @JvmName("oAuthLoginResponseValue") get() = getOAuthLoginResponse()

    /**
     * A session exists once a refresh token is stored, whether it came from a full login or only
     * from [updateRefreshTokenOnly].
     */
    val isLoggedIn: Boolean
        @JvmName("isLoggedInValue") get() = isLoggedIn()

    fun isLoggedIn(): Boolean = authInfo?.refreshToken?.isNotEmpty() == true

    /**
     * Logged in through a login flow ([storeAuthInfo] with a login type): a refresh token alone
     * does not count.
     */
    val isUiLoggedIn: Boolean
        @JvmName("isUiLoggedInValue") get() = isUiLoggedIn()

    fun isUiLoggedIn(): Boolean = isLoggedIn() && readAuthStorage()?.loginType != null

    /**
     * Stores the tokens of a login or a refresh. The access token expires after expires_in
     * seconds from now. A given [requestType] becomes the login type; without one (a token refresh)
     * the stored login type and the local PIN/biometric settings are kept.
     */
    fun storeAuthInfo(authInfo: OAuthLoginResponseBody, requestType: OAuthRequestType? = null) {
        synchronized(lock) {
            val old = _auth
            val now = System.currentTimeMillis()
            val accessExpiration = authInfo.expirationSeconds?.let { now + (it * 1000).toLong() } ?: 0L
            val remote = RemoteAuthInfo(authInfo, accessExpiration, old?.remoteAuth?.refreshTokenExpiration ?: 0L)
            _auth = AuthStorage(old?.localAuth, remote, requestType ?: old?.loginType)
        }
    }

    /**
     * Keeps only the refresh token (and company domain) of [authInfo]: the access token is dropped
     * and the session is not UI logged in until a login stores a login type. A body without a
     * refresh token clears the tokens.
     */
    fun updateRefreshTokenOnly(authInfo: OAuthLoginResponseBody) {
        synchronized(lock) {
            val old = _auth
            val tokens = OAuthLoginResponseBody(null, null, authInfo.refreshToken, authInfo.companyDomain)
            _auth = AuthStorage(old?.localAuth, RemoteAuthInfo(tokens, 0L, 0L), null)
        }
    }

    /** Forgets the tokens and the login type; the local PIN/biometric settings stay. */
    fun clearAuthInfo() {
        synchronized(lock) {
            val local = _auth?.localAuth
            _auth = AuthStorage(local, null, null)
        }
    }

    /** Forgets everything stored for the session, local authentication included. */
    fun onLogout() {
        writeAuthStorage(AuthStorage(null, null, null))
    }

    /**
     * Seconds until the stored access token expires: 0 without an access token or once it has
     * expired.
     */
    val accessTokenRemainingTime: Long
        get() {
            val remote = readRemoteAuth() ?: return 0L
            if (remote.oAuthResponse?.accessToken?.isNotEmpty() != true) return 0L
            return maxOf(0L, (remote.accessTokenExpiration - System.currentTimeMillis()) / 1000)
        }

    /**
     * True without a refresh token, or once its expiration has passed; an expiration of 0 means
     * the server gave none, and such a token counts as valid.
     */
    val isRefreshTokenMissingOrExpired: Boolean
        get() {
            val remote = readRemoteAuth()
            if (remote?.oAuthResponse?.refreshToken?.isNotEmpty() != true) return true
            return remote.refreshTokenExpiration in 1..System.currentTimeMillis()
        }

    val currentEmployeePin: String?
        get() = readLocalAuth()?.currentEmployeePin

    val hasPinEnabled: Boolean
        get() = !currentEmployeePin.isNullOrEmpty()

    val isUsingBiometric: Boolean
        @JvmName("isUsingBiometricValue") get() = isUsingBiometric()

    fun isUsingBiometric(): Boolean = readLocalAuth()?.isUsingBiometric == true

    /** Biometric login can be offered while logged in and a PIN is set. */
    val canUseBioLogin: Boolean
        get() = isLoggedIn() && hasPinEnabled

    val showBiometricLogin: Boolean
        get() = canUseBioLogin && isUsingBiometric()

    fun recordPin(pin: String) {
        synchronized(lock) {
            val old = _auth
            _auth = AuthStorage(LocalAuthInfo(pin, old?.localAuth?.isUsingBiometric ?: false), old?.remoteAuth, old?.loginType)
        }
    }

    fun enableBioAuth() {
        synchronized(lock) {
            val old = _auth
            _auth = AuthStorage(LocalAuthInfo(old?.localAuth?.currentEmployeePin, true), old?.remoteAuth, old?.loginType)
        }
    }

    /** Removes the PIN and biometric settings; the session stays. */
    fun removeLocalAuth() {
        synchronized(lock) {
            val old = _auth
            _auth = AuthStorage(null, old?.remoteAuth, old?.loginType)
        }
    }

    fun getSubDomain2(): String = subDomain

    fun getEnvType2(): String = envType

    fun setSubDomainAndEnv(subDomain: String, env: BambooEnvironment) {
        this.subDomain = subDomain
        this.envType = env.name
    }

    /** State for the log: no token is written, only whether each is there. */
    fun getSnapShot(): String {
        val storage = readAuthStorage()
        val tokens = storage?.remoteAuth?.oAuthResponse
        return "env=$envType subDomain=$subDomain loginType=${storage?.loginType} " +
            "accessToken=${tokens?.accessToken?.isNotEmpty() == true} " +
            "refreshToken=${tokens?.refreshToken?.isNotEmpty() == true} " +
            "accessTokenExpiration=${storage?.remoteAuth?.accessTokenExpiration} " +
            "pin=$hasPinEnabled biometric=${isUsingBiometric()}"
    }
}
