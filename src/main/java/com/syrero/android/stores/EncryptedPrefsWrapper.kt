/*
 * Keeps the app's encrypted shared preferences, keyed by a keystore-backed AES-256 GCM master key,
 * and offers typed read and write helpers over them. When the object loads, it creates the prefs
 * file. If that fails, it clears the file or rebuilds the key and tries again. It then copies
 * known keys out of the plain default preferences once and clears them. Reads pick a branch from
 * the default value's runtime type, and other types are decoded from JSON by Gson. Every member
 * uses the Context resolved from Koin, so Koin must provide one before the object is touched.
 */
package com.syrero.android.stores

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.syrero.android.api.GsonUtil
import com.syrero.android.helpers.logMessage
import com.syrero.android.models.OAuthLoginResponseBody
import com.syrero.android.models.OAuthRequestType
import com.syrero.android.models.authentication.AuthStorage
import com.syrero.android.models.authentication.LocalAuthInfo
import com.syrero.android.models.authentication.RemoteAuthInfo
import com.google.gson.reflect.TypeToken
import app.util.clearAll
import app.dates.putValue
import logging.ErrorLogger
import java.lang.reflect.Type
import java.security.KeyStore
import java.util.GregorianCalendar
import org.koin.java.KoinJavaComponent

/**
 * Wrapper around [KeyStore][java.security.KeyStore] in order to encrypt shared prefs
 * using a master key.
 */
@Suppress("MagicNumber")
object EncryptedPrefsWrapper {

    /**
     * Name of the SharedPreferences file that the encrypted store uses and that the recovery and
     * reset paths also open directly to clear it.
     */
    private const val FILE_NAME = "encrypted_prefs"

    /**
     * Create a reusable KeyGenParameterSpec to rebuild a new MasterKey if it has been invalidated.
     */
    @Suppress("StringLiteralDuplication")
    private val masterKeySpec = KeyGenParameterSpec.Builder(
        "masterKeyAlias",
        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
    ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .setKeySize(256)
        .build()

    /**
     * Built on first use by createEncryptedPrefs. If building fails, the keystore entry and prefs
     * file are wiped and the key is built once more. retryCount only changes the reported message,
     * and a second failure propagates to the caller.
     */
    private val masterKey by lazy {
        try {
            buildMasterKey()
        } catch (e: Throwable) {
            this.logMessage("failed mk")
            resetEncryptedPrefs()
            buildMasterKey(1)
        }
    }

    /**
     * Initialized as a property before the init block runs, because init reads and writes through
     * getFromPrefs and putToPrefs, which go through this field.
     */
    private val encryptedPrefs: SharedPreferences? = loadEncryptedPrefs()

    init {
        val context: Context by KoinJavaComponent.inject(Context::class.java)
        // Records whether the one-time move out of plain preferences has happened; it is false on
        // a fresh install.
        val isOnSecurePrefs = getFromPrefs("isOnSecurePrefs", false)
        val plainPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        if (!isOnSecurePrefs) {
            try {
                // The flag is stored before any copying, so the move runs at most once even when a
                // later step throws into the catch below.
                putToPrefs("isOnSecurePrefs", true)

                // Set when any plain string key was present, and used only to decide whether the
                // migration gets reported.
                var preexistingDataToMigrate = false

                val currentEmployeeId = plainPrefs.getString("currentEmployeeId", null)
                if (currentEmployeeId != null) {
                    putToPrefs("currentEmployeeId", currentEmployeeId)
                    preexistingDataToMigrate = true
                }

                val currentUserId = plainPrefs.getString("currentUserId", null)
                if (currentUserId != null) {
                    putToPrefs("currentUserId", currentUserId)
                    preexistingDataToMigrate = true
                }
                val companyDomain = plainPrefs.getString("companyDomain", null)
                if (companyDomain != null) {
                    putToPrefs("companyDomain", companyDomain)
                    preexistingDataToMigrate = true
                }
                val subDomain = plainPrefs.getString("subDomain", null)
                if (subDomain != null) {
                    putToPrefs("subDomain", subDomain)
                    preexistingDataToMigrate = true
                }
                val envType = plainPrefs.getString("envType", null)
                if (envType != null) {
                    putToPrefs("envType", envType)
                    preexistingDataToMigrate = true
                }

                val emailMap = plainPrefs.getString("emailMap", null)
                if (emailMap != null) {
                    putToPrefs("emailMap", emailMap)
                    preexistingDataToMigrate = true
                }

                val currentEmployeePin = plainPrefs.getString("currentEmployeePin", "")

                val hasFingerPrintEnabled = plainPrefs.getBoolean("hasFingerPrintEnabled", false)

                // An absent value gives a null string, which Gson decodes to a null response
                // rather than throwing.
                val oAuthResponseInfo = plainPrefs.getString("oAuthResponseInfo", null)
                // Migrates legacy auth data into AuthStorage as username/password auth.
                val remoteAuthInfo = GsonUtil.createGson().fromJson<OAuthLoginResponseBody?>(
                    oAuthResponseInfo,
                    object : TypeToken<OAuthLoginResponseBody?>() {}.type,
                )
                val localAuthInfo = LocalAuthInfo(
                    currentEmployeePin = currentEmployeePin,
                    isUsingBiometric = hasFingerPrintEnabled,
                )
                // The access token expires now plus 150_000 ms, which is 2.5 minutes. The refresh
                // token expiration is 0 (unknown).
                val authInfo = AuthStorage(
                    localAuth = localAuthInfo,
                    remoteAuth = RemoteAuthInfo(
                        oAuthResponse = remoteAuthInfo,
                        refreshTokenExpiration = 0,
                        accessTokenExpiration = GregorianCalendar().timeInMillis + 150_000,
                    ),
                    loginType = OAuthRequestType.UsernamePassword,
                )
                // Written through the generic put, whose stored form is decided by the putValue
                // extension.
                putToPrefs("authInfo", authInfo)

                // Cleared only after every copied value has been written, so the plain preferences
                // no longer hold the moved keys.
                plainPrefs.clearAll()

                // A report is sent only when something was actually found: a string key, a
                // non-blank pin, biometrics turned on or a non-blank OAuth response.
                if (preexistingDataToMigrate ||
                    !currentEmployeePin.isNullOrBlank() || hasFingerPrintEnabled || !oAuthResponseInfo.isNullOrBlank()
                ) {
                    Error("ran a secure prefs migration -- 2").reportError()
                }
            } catch (e: Throwable) {
                // hide throwable on migration
            }
        }
    }

    /**
     * If creating the encrypted file fails, the file is cleared and creation is tried once more. A
     * second failure escapes and stops the object from initializing.
     */
    private fun loadEncryptedPrefs(): SharedPreferences {
        val context: Context by KoinJavaComponent.inject(Context::class.java)
        return try {
            createEncryptedPrefs()
        } catch (e: Exception) {
            e.reportError()
            context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit { clear() }
            createEncryptedPrefs()
        }
    }

    @Throws
    private fun buildMasterKey(retryCount: Int = 0): MasterKey {
        val context: Context by KoinJavaComponent.inject(Context::class.java)
        return try {
            MasterKey.Builder(context, "masterKeyAlias")
                .setKeyGenParameterSpec(masterKeySpec)
                .build()
        } catch (e: Throwable) {
            // Reports and rethrows, so the masterKey initializer decides whether to reset and
            // retry.
            Error("Failed to buildMasterKey. Retry $retryCount", e).reportError()
            throw e
        }
    }

    @Throws
    private fun createEncryptedPrefs(): SharedPreferences {
        val context: Context by KoinJavaComponent.inject(Context::class.java)
        return EncryptedSharedPreferences.create(
            context,
            FILE_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    /**
     * Gets the given key. If the key does not exist, the default value will be returned.
     *
     * Objects will be restored using Gson.
     */
    fun <T> getFromPrefs(key: String, default: T): T {
        // T is erased here, so objects come back as Gson's default (Object) form. Gson 2.10+
        // rejects a TypeToken that captures the type variable T, so Object is named directly.
        val token: Type = Any::class.java
        return getFromPrefsWithType(key, token, default)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getFromPrefsWithType(key: String, typeToken: Type, default: T): T {
        // The default's runtime type picks the branch, so the default also fixes how the key is
        // read. For example, getFromPrefs("isOnSecurePrefs", false) takes the Boolean branch.
        // Doubles are stored as Floats, and a null default falls through to the JSON branch.
        return when (default) {
            is Int -> encryptedPrefs?.getInt(key, default)
            is Long -> encryptedPrefs?.getLong(key, default)
            is Float -> encryptedPrefs?.getFloat(key, default)
            is Double -> encryptedPrefs?.getFloat(key, default.toFloat())?.toDouble()
            is Boolean -> encryptedPrefs?.getBoolean(key, default)
            is String -> encryptedPrefs?.getString(key, default)
            else -> {
                // A missing key yields null here rather than the default, since Gson returns null
                // for a null string.
                val json = encryptedPrefs?.getString(key, null)
                GsonUtil.createGson().fromJson(json, typeToken)
            }
        } as T
    }

    /**
     * Saves the given value under the given key.
     */
    fun <T> putToPrefs(key: String, value: T): T =
        value.also { encryptedPrefs?.putValue(key, value) }

    @Throws
    private fun resetEncryptedPrefs() {
        try {
            val context: Context by KoinJavaComponent.inject(Context::class.java)
            // commit = true writes the clear synchronously, so the file is empty before the key
            // that encrypted it is deleted.
            context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit(commit = true) { clear() }

            val deviceKeyStore = KeyStore.getInstance("AndroidKeyStore")
            deviceKeyStore.load(null)

            // Deleting the alias lets the next buildMasterKey create a new key. Failures in this
            // method are reported and not rethrown.
            deviceKeyStore.deleteEntry("masterKeyAlias")
        } catch (e: Throwable) {
            this.logMessage("failed mkr")
            Error("Failed trying to reset EncryptedPrefs.", e).reportError()
        }
    }

    private fun Throwable.reportError() {
        ErrorLogger.report(this)
    }
}
