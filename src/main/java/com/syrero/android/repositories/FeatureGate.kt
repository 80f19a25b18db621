/*
 * Decides whether the running app version is too old for a feature, using per-feature Android
 * minimum versions parsed once from a remote config JSON string when the gate is constructed. The
 * map is fixed after init, so later config changes need a new instance.
 */
package com.syrero.android.repositories

import com.syrero.android.api.GsonUtil
import com.syrero.android.models.forceupdate.SyreRoAppFeature
import com.syrero.bamboodata.stores.ForceUpdateConfig
import com.syrero.bamboodata.stores.compareVersions
import com.syrero.android.stores.RemoteConfigStore

/**
 * Gates app features based on the minimum supported app version.
 *
 * Reads minimum feature versions from [RemoteConfigStore.getForceUpdateMinimumVersions] and compares
 * them against the supplied [appVersion].
 */
class FeatureGate(
    remoteFeatureConfig: RemoteConfigStore,
    private val appVersion: String
) {
    /**
     * Keyed by feature name; a name listed twice keeps the last version seen.
     */
    private val featureVersions: MutableMap<String, String> = linkedMapOf()

    init {
        val jsonString = remoteFeatureConfig.getForceUpdateMinimumVersions()
        // An empty config string leaves the map empty, so every feature check returns false.
        if (jsonString.isNotEmpty()) {
            val config = GsonUtil.createGson().fromJson(jsonString, ForceUpdateConfig::class.java)
            for (feature in config.features) {
                featureVersions[feature.name] = feature.minimumVersionAndroid
            }
        }
    }

    fun isUpdateRequiredFor(appFeature: SyreRoAppFeature): Boolean {
        // An empty app version, or a feature absent from the config, never requires an update.
        if (appVersion.isEmpty()) return false
        val minimumVersion = featureVersions[appFeature.id] ?: return false

        // True only when compareVersions ranks appVersion below the minimum; an equal version,
        // which gives 0, needs no update.
        return compareVersions(appVersion, minimumVersion) < 0
    }
}
