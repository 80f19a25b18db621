/*
 * Reads feature toggle levels and other strings from Firebase Remote Config. Construction applies
 * the fetch settings, then fetches and activates values, and calls the listener only when that
 * activation changed them. A toggle's level can be pinned in a map under one lock, so later reads
 * return the pinned level, even after new values activate, until unlockFeature or clearLocks
 * removes it.
 */
package com.syrero.bamboodata.stores

import logging.ErrorLogger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class RemoteFeatureConfig(private val updatedListener: () -> Unit) {

    /**
     * This is a getter, so each access calls getInstance instead of keeping a reference.
     */
    private val remoteConfig: FirebaseRemoteConfig get() = FirebaseRemoteConfig.getInstance()
    private val syncLock = Object()
    private val lockedFeatures = mutableMapOf<FeatureToggle, ReleaseLevel>()

    // applies the fetch settings, then fetches the remote config
    init {
        val mFirebaseRemoteConfig: FirebaseRemoteConfig = remoteConfig

        val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().apply {
            // Limits fetches to at most one per 3600 seconds (60 * 60).
            setMinimumFetchIntervalInSeconds(60 * 60L)
            setFetchTimeoutInSeconds(0L)
        }.build()

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings).addOnCompleteListener { initTask ->
            remoteConfig.fetchAndActivate().addOnCompleteListener { fetchTask ->

                if (fetchTask.isSuccessful) {
                    // True when this call activated newly fetched values, so the listener is
                    // skipped when nothing changed.
                    val updated = fetchTask.result as Boolean
                    if (updated) {
                        updatedListener()
                    }
                    ErrorLogger.log("Config params updated: $updated")
                }
                else {
                    ErrorLogger.error("Config FETCH ERROR ${fetchTask.exception}")
                }
            }
        }
    }

    private fun lockFeature(feature: FeatureToggle, level: ReleaseLevel) {
        synchronized(syncLock) {
            lockedFeatures[feature] = level
        }
    }

    fun backendLevelForToggle(feature: FeatureToggle, shouldLock: Boolean = true): ReleaseLevel {

        synchronized(syncLock) {

            // A pinned level wins over the current remote value.
            lockedFeatures[feature]?.let {
                return it
            }

            val rcValue = remoteConfig.getString(feature.toggleName)
            val level = ReleaseLevel.getLevelForValue(rcValue)

            // With shouldLock false, nothing is pinned and every call reads the remote value
            // fresh.
            if (shouldLock) {
                lockFeature(feature, level)
            }

            return level
        }
    }


    fun clearLocks() {
        synchronized(syncLock) {
            lockedFeatures.clear()
        }
    }

    fun getSollaZaLegalText(): String = remoteConfig.getString("sollaZaLegalText")

    val minimumSupportedFeatureVersions: String
        get() = remoteConfig.getString("forceUpdateMinimumVersions")

    fun getString(remoteConfigKey: String): String = remoteConfig.getString(remoteConfigKey)

    fun unlockFeature(feature: FeatureToggle) {
        synchronized(syncLock) {
            lockedFeatures.remove(feature)
        }
    }

}
