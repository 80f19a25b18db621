/*
 * Reads feature stages and the forced-update version text from Firebase Remote Config.
 * Construction applies fetch settings, then fetches and activates, and calls updatedListener only
 * when activation changed values. getFeatureLevel returns a cached stage when one is present.
 * Otherwise it parses the current config value and can pin it, so later activations leave that
 * flag alone until removeCachedFeature drops it.
 */
package com.syrero.android.stores

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import logging.ErrorLogger

class RemoteConfigStore(private val updatedListener: () -> Unit = {}) {

    private val lock: Any = Any()

    private val featureCache = mutableMapOf<FeatureFlag, FeatureStage>()

    init {
        val configSettings = FirebaseRemoteConfigSettings.Builder().apply {
            // A fetch within 3600 seconds, one hour, of the last one reuses the cached values.
            setMinimumFetchIntervalInSeconds(3600L)
            setFetchTimeoutInSeconds(0L)
        }.build()
        getRemoteConfig().setConfigSettingsAsync(configSettings)
            .addOnCompleteListener {
                getRemoteConfig().fetchAndActivate()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val updated = task.result
                            if (updated) {
                                updatedListener()
                            }
                            ErrorLogger.debug("Config params updated: $updated")
                        } else {
                            ErrorLogger.error("Config FETCH ERROR ${task.exception}")
                        }
                    }
            }
    }

    private fun getRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    fun getForceUpdateMinimumVersions(): String = getRemoteConfig().getString("forceUpdateMinimumVersions")

    private fun cacheFeature(feature: FeatureFlag, level: FeatureStage) {
        synchronized(lock) {
            featureCache[feature] = level
        }
    }

    // Runs under lock. cacheFeature takes the same lock again, which JVM monitors allow because
    // they are reentrant. A missing or unrecognized config string parses to Unknown.
    fun getFeatureLevel(feature: FeatureFlag, shouldLock: Boolean): FeatureStage {
        synchronized(lock) {
            return featureCache[feature] ?: FeatureStage.parse(getRemoteConfig().getString(feature.toLowerCamelName()))
                .also {
                    if (shouldLock) {
                        cacheFeature(feature, it)
                    }
                }
        }
    }

    fun removeCachedFeature(feature: FeatureFlag) {
        synchronized(lock) {
            featureCache.remove(feature)
        }
    }
}
