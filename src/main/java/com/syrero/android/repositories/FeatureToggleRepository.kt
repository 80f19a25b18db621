/*
 * Decides whether each FeatureFlag is on. A locally stored override wins; otherwise the flag's
 * remote stage is checked against the company's release level. One shared instance is created
 * lazily, with preferences taken from a Koin-injected Context. Overrides are parsed from
 * SharedPreferences at construction and held in a volatile map. A preference listener refreshes
 * that map whenever the key changes. setOverride updates memory and storage, then tells the source
 * to drop its cached stage for that flag.
 */
package com.syrero.android.repositories

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.syrero.android.api.GsonUtil
import com.syrero.android.stores.CompanyStore
import com.syrero.android.stores.FeatureFlag
import com.syrero.android.stores.FeatureStage
import com.syrero.android.stores.RemoteConfigStore
import com.google.gson.reflect.TypeToken
import org.koin.java.KoinJavaComponent

/**
 * FeatureToggleRepository is the source for all feature toggles.
 * Locally stored overrides take precedence over the state reported by the RemoteConfigStore.
 * */
class FeatureToggleRepository private constructor(private val preferences: SharedPreferences, private val featureSource: FeatureSource) {

    companion object {

        /**
         * Resolved from Koin when first accessed, so Koin must be started before instance is first
         * read.
         */
        private val context: Context by KoinJavaComponent.inject<Context>(Context::class.java)
        val instance: FeatureToggleRepository by lazy { create() }

        private fun create(): FeatureToggleRepository {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val remoteConfigStore = RemoteConfigStore()

            return FeatureToggleRepository(preferences!!, RemoteFeatureSource(remoteConfigStore))
        }
    }

    private val overridesKey = "BambooFeatureToggles"

    /**
     * Reads in isEnabled take no lock. Writers replace the whole map rather than mutating it, so a
     * reader sees either the old map or the new one.
     */
    @Volatile
    private var overrides: Map<String, Boolean> = readLocalOverrides()

    /**
     * The feature flags screen stores its overrides under the same key through
     * FeatureToggleManager; the map follows each such write. Preferences hold listeners weakly, so
     * this one is kept in a field.
     */
    private val overridesListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == overridesKey) overrides = readLocalOverrides()
    }

    init {
        preferences.registerOnSharedPreferenceChangeListener(overridesListener)
    }

    /**
     * A missing key yields "{}" and so an empty map. Malformed JSON, or any other throwable, also
     * yields an empty map. Keys that don't match a current flag's lowerCamelName are dropped, so a
     * stored map whose only key is unknown becomes empty.
     */
    private fun readLocalOverrides(): Map<String, Boolean> {
        val jsonString = preferences.getString(overridesKey, "{}") ?: "{}"
        return try {
            val type = object : TypeToken<Map<String, Boolean>>() {}.type
            val parsed: Map<String, Boolean>? = GsonUtil.createGson().fromJson(jsonString, type)

            // Drop overrides for flags that no longer exist
            val validKeys = FeatureFlag.entries.map { it.toLowerCamelName() }.toSet()
            val cleaned = parsed?.filter { validKeys.contains(it.key) }?.toMutableMap()
            cleaned ?: mutableMapOf()
        } catch (t: Throwable) {
            mutableMapOf()
        }
    }

    private fun writeLocalOverrides(map: Map<String, Boolean>) {
        val json = GsonUtil.createGson().toJson(map)
        val editor = preferences.edit()
        editor.remove(overridesKey)
        editor.putString(overridesKey, json)
        // apply updates the in-memory preferences at once and the disk later. The change listener
        // then re-reads the value just written.
        editor.apply()
    }

    /**
     * An override returns early. Otherwise OFF gives false, ON gives true, and Unknown gives
     * false. Any other stage is on only if the company release level is known and no higher than
     * it. For example, a stage with levelValue 3 against a company level of 2 or 3 gives true;
     * against 4 it gives false.
     */
    fun isEnabled(toggle: FeatureFlag): Boolean {
        overrides[toggle.toLowerCamelName()]?.let { return it }

        val state = featureSource.getFeatureState(toggle, false)

        return when (state) {
            FeatureStage.OFF -> false
            FeatureStage.ON -> true
            else -> {
                if (state == FeatureStage.Unknown) {
                    false
                } else if (CompanyStore.getCompanyReleaseLevel() == FeatureStage.Unknown) {
                    false
                } else if (state.levelValue >= CompanyStore.getCompanyReleaseLevel().levelValue) {
                    true
                } else {
                    false
                }
            }
        }
    }

    fun setOverride(toggle: FeatureFlag, value: Boolean) {
        // The lock keeps concurrent setOverride calls from copying the same old map and losing
        // each other's entry.
        synchronized(this) {
            val updated: MutableMap<String, Boolean> = overrides.toMutableMap()
            updated[toggle.toLowerCamelName()] = value
            overrides = updated
            writeLocalOverrides(overrides)
            // For RemoteFeatureSource, this removes the remote cached state of the flag.
            featureSource.syncFeature(toggle)
        }
    }

    fun toggle(toggle: FeatureFlag): Boolean {
        val newValue = !isEnabled(toggle)
        // The flipped value is stored as an override, so the flag stops following the remote stage
        // until the override is removed.
        setOverride(toggle, newValue)
        return newValue
    }

    /**
     * Separates isEnabled from RemoteConfigStore. shouldLock is passed through unchanged, and
     * isEnabled always passes false.
     */
    interface FeatureSource {
        fun getFeatureState(feature: FeatureFlag, shouldLock: Boolean): FeatureStage
        fun syncFeature(feature: FeatureFlag)
    }

    private class RemoteFeatureSource(private val remote: RemoteConfigStore) : FeatureSource {
        override fun getFeatureState(feature: FeatureFlag, shouldLock: Boolean): FeatureStage {
            return this.remote.getFeatureLevel(feature, shouldLock)
        }

        override fun syncFeature(feature: FeatureFlag) {
            this.remote.removeCachedFeature(feature)
        }

    }
}
