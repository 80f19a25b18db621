/*
 * Keeps app preferences in an EncryptedSharedPreferences file whose master key lives in the
 * Android keystore. Reads pick a typed getter from the runtime type of the default value and fall
 * back to Gson for anything else. Kotlin runs the object's initializers in declaration order: the
 * key spec, the lazy master key delegate, the encrypted prefs (which forces the master key), and
 * then the migration block. Key or file creation failures are reported, the stored file is wiped,
 * and creation is retried once before any exception escapes.
 */
package com.syrero.bamboodata.stores

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import androidx.preference.PreferenceManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.util.clearAll
import app.util.put
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.GsonUtil
import com.syrero.android.models.OAuthLoginResponseBody
import com.syrero.android.models.OAuthRequestType
import com.syrero.android.helpers.logMessage
import com.syrero.android.models.authentication.AuthStorage
import com.syrero.android.models.authentication.LocalAuthInfo
import com.syrero.android.models.authentication.RemoteAuthInfo
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.security.KeyStore
import java.util.GregorianCalendar

object EncryptedPrefsWrapper {

    private const val prefsFilename = "encrypted_prefs"
    private const val keyAlias = "masterKeyAlias"
    private const val keystoreProvider = "AndroidKeyStore"
    private const val keySize = 256

    fun <T> getFromPrefs(key: String, defaultValue: T) : T {
        // T is erased here, so objects come back as Gson's default (Object) form. Gson 2.10+
        // rejects a TypeToken that captures the type variable T, so Object is named directly.
        return getFromPrefs(key, Any::class.java, defaultValue)
    }

    fun <T> getFromPrefs(key: String, type: Type, defaultValue: T) : T {
        // The branch follows the runtime type of defaultValue, so getFromPrefs("isOnSecurePrefs",
        // false) takes the Boolean getter. A Double is read through the Float slot and widened
        // again, so it keeps only Float precision. A null default takes the Gson branch.
        val prefsResult: T = when(defaultValue) {
            is Int -> encryptedPrefs.getInt(key, defaultValue) as T
            is Long -> encryptedPrefs.getLong(key, defaultValue) as T
            is Float -> encryptedPrefs.getFloat(key, defaultValue) as T
            is Double -> encryptedPrefs.getFloat(key, defaultValue.toFloat()).toDouble() as T
            is Boolean -> encryptedPrefs.getBoolean(key, defaultValue) as T
            is String -> encryptedPrefs.getString(key, defaultValue) as T
            else -> GsonUtil.createGson().fromJson(encryptedPrefs.getString(key, null), type)
        }
        return prefsResult
    }

    /**
     * Returning the value lets CacheableList and CacheableObj store and assign in one expression.
     */
    fun <T> writeToPrefs(key: String, value: T) : T {
        encryptedPrefs.put(key, value)
        return value
    }

    /**
     * MasterKey.Builder uses this spec under keyAlias: GCM block mode, no padding and a 256-bit
     * key.
     */
    private val keyGenSpec = KeyGenParameterSpec.Builder(keyAlias, 3)
        .setBlockModes("GCM")
        .setEncryptionPaddings("NoPadding")
        .setKeySize(keySize)
        .build()

    /**
     * This is first read while encryptedPrefs is being initialized. If the second build also
     * fails, the exception leaves the lazy block and object initialization fails.
     */
    private val masterKey by lazy {
        try {
            buildMasterKey()
        } catch (t: Throwable) {
            this.logMessage("failed mk")
            resetMasterKey()
            buildMasterKey(1)
        }
    }

    /**
     * This must stay below keyGenSpec and masterKey, because their delegate and value are still
     * null until their own initializers have run.
     */
    private val encryptedPrefs = getEncryptedSharedPreferencesOrReset()

    /**
     * The error is reported with the attempt number and then rethrown, so masterKey decides
     * whether to retry.
     */
    private fun buildMasterKey(retryCount: Int = 0): MasterKey {
        return runCatching {
            MasterKey.Builder(BambooApplication.requireContext(), keyAlias).setKeyGenParameterSpec(keyGenSpec).build()
        }.getOrElse {
            BambooApplication.requireInstance().handleError(Error("Failed to buildMasterKey. Retry $retryCount", it))
            throw it
        }
    }

    private fun getEncryptedSharedPreferences() =
            EncryptedSharedPreferences.create(
                    BambooApplication.requireContext(),
                    prefsFilename,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )

    /**
     * On failure the file with the same name as prefsFilename is emptied, so all stored
     * preferences are lost, and creation is tried once more.
     */
    private fun getEncryptedSharedPreferencesOrReset() = try {
        getEncryptedSharedPreferences()
    } catch (e: Exception) {
        BambooApplication.requireInstance().handleError(e)
        BambooApplication.requireContext().getSharedPreferences("encrypted_prefs", Context.MODE_PRIVATE).edit()
            .clear().apply()

        getEncryptedSharedPreferences()
    }

    /**
     * The clear uses commit, so it finishes before the keystore entry is deleted. Errors are
     * reported but not thrown, so the retry in masterKey still runs.
     */
    private fun resetMasterKey() {
        runCatching {
            BambooApplication.requireContext().getSharedPreferences("encrypted_prefs", Context.MODE_PRIVATE).edit().clear().commit()
            KeyStore.getInstance(keystoreProvider)
                .apply {
                    load(null)
                    deleteEntry(keyAlias)
                }
        }.onFailure {
            this.logMessage("failed mkr")
            BambooApplication.requireInstance().handleError(Error("Failed trying to reset EncryptedPrefs.", it))
        }
    }

    init {
        // A new or wiped encrypted file has no flag, so the migration runs again after any reset.
        val wasMigrated = getFromPrefs("isOnSecurePrefs", false)

        /*
         * When enabling the secure prefs for the first time, migrate
         * all the existing data to the encrypted prefs.
         */
        val unEncryptedPrefs = PreferenceManager.getDefaultSharedPreferences(BambooApplication.requireContext())
        if (!wasMigrated) {
            kotlin.runCatching {
                // The flag is written first, so a migration that throws partway is not attempted
                // again.
                writeToPrefs("isOnSecurePrefs", true)
                // This becomes true when any of the six string keys below was present and copied.
                var migrationCrash = false

                unEncryptedPrefs.getString("currentEmployeeId", null)?.let {
                    writeToPrefs("currentEmployeeId", it)
                    migrationCrash = true
                }

                unEncryptedPrefs.getString("currentUserId", null)?.let {
                    writeToPrefs("currentUserId", it)
                    migrationCrash = true
                }

                unEncryptedPrefs.getString("companyDomain", null)?.let {
                    writeToPrefs("companyDomain", it)
                    migrationCrash = true
                }

                unEncryptedPrefs.getString("subDomain", null)?.let {
                    writeToPrefs("subDomain", it)
                    migrationCrash = true
                }

                unEncryptedPrefs.getString("envType", null)?.let {
                    writeToPrefs("envType", it)
                    migrationCrash = true
                }

                unEncryptedPrefs.getString("emailMap", null)?.let {
                    writeToPrefs("emailMap", it)
                    migrationCrash = true
                }

                val oldEmployeePin =
                    unEncryptedPrefs.getString("currentEmployeePin", "")
                val oldFingerprint =
                    unEncryptedPrefs.getBoolean("hasFingerPrintEnabled", false)
                val oldOAuthResponseInfo =
                    unEncryptedPrefs.getString("oAuthResponseInfo", null)

                // With no old value, Gson returns null for a null string, so RemoteAuthInfo
                // receives a null response.
                val oAuthResponseType =
                    GsonUtil.createGson().fromJson<OAuthLoginResponseBody>(oldOAuthResponseInfo,
                        object : TypeToken<OAuthLoginResponseBody>() {}.type)

                // The expiry is the current time plus 150000 ms, which is 150 seconds.
                val authStorage = AuthStorage(
                    LocalAuthInfo(oldEmployeePin, oldFingerprint),
                    RemoteAuthInfo(oAuthResponseType, 0L, GregorianCalendar().timeInMillis + 150000),
                    OAuthRequestType.UsernamePassword
                )
                // authInfo is written even when none of the old auth values existed.
                writeToPrefs(
                    "authInfo",
                    authStorage
                )

                unEncryptedPrefs.clearAll()

                // This reports only when some old data was found. For example, a blank pin,
                // fingerprint off and no OAuth string, with no copied keys, sends no report.
                if (migrationCrash || oldEmployeePin?.isNotBlank() == true || oldFingerprint || oldOAuthResponseInfo?.isNotBlank() == true) {
                    BambooApplication.requireInstance().handleError(Error("ran a secure prefs migration -- 2"))
                }
            }.onFailure {
                // Failures are reported rather than rethrown, so initialization still completes.
                BambooApplication.requireInstance().handleError(it)
            }
        }
    }
}
