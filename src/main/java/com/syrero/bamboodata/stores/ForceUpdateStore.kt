package com.syrero.bamboodata.stores

import com.syrero.bamboodata.api.GsonUtil
import com.syrero.bamboodata.models.SyreRoAppFeature

/**
 * When no config is passed, the store creates its own, which refreshes the map after each
 * download.
 */
class ForceUpdateStore(val config: RemoteFeatureConfig? = null, val appVersion: String = "") {
    companion object {
        private var instance: ForceUpdateStore? = null
        private var appVersion: String = ""

        /**
         * instance is never assigned here, so each call builds a new store with the current
         * appVersion.
         */
        fun getInstance() : ForceUpdateStore {
            return instance ?: ForceUpdateStore(appVersion = appVersion)
        }

        fun setAppVersion(version: String) {
            appVersion = version
        }
    }

    private val featureVersionMap: MutableMap<String, String> = mutableMapOf()
    private val remoteFeatureConfig = config ?: RemoteFeatureConfig { refresh() }

    init {
        refresh()
    }

    private fun refresh() {
        val forceUpdateConfigString = remoteFeatureConfig.minimumSupportedFeatureVersions
        // An empty config string leaves the map as is.
        if (forceUpdateConfigString.isNotEmpty()) {
            val forceUpdateConfig = GsonUtil.instance.createGson()
                .fromJson(forceUpdateConfigString, ForceUpdateConfig::class.java)
            for (minVersion in forceUpdateConfig.features) {
                // A repeated feature name keeps the last entry, and entries from earlier refreshes
                // are never removed.
                featureVersionMap[minVersion.name] = minVersion.minimumVersionAndroid
            }
        }
    }

    fun checkMinimumSupportedVersion(appFeature: SyreRoAppFeature): Boolean {
        // If appVersion is an empty string ("") then allow the feature.
        if (appVersion.isEmpty()) {
            return true;
        }

        // If the minimum supported version is not found then allow the feature.
        val minimumSupportedVersion =
            featureVersionMap[appFeature.featureName] ?: return true

        return compareVersions(appVersion, minimumSupportedVersion) >= 0
    }
}

/**
 * Compares dotted versions part by part as numbers, so 4.10 comes after 4.7; a missing or
 * non-numeric part counts as 0. FeatureGate compares its versions the same way.
 */
internal fun compareVersions(first: String, second: String): Int {
    val firstParts = first.split('.').map { it.toIntOrNull() ?: 0 }
    val secondParts = second.split('.').map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(firstParts.size, secondParts.size)) {
        val difference = firstParts.getOrElse(i) { 0 } - secondParts.getOrElse(i) { 0 }
        if (difference != 0) return difference
    }
    return 0
}
