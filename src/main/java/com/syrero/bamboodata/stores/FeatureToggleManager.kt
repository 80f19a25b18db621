/*
 * Resolves on/off values for feature toggles, preferring the user's local overrides over levels
 * from RemoteFeatureConfig. The overrides are stored as JSON in the default shared preferences. On
 * first access it loads those overrides, drops unknown toggle names and re-saves the map if any
 * were dropped. After a toggle flip, a reset, a release-level change or a remote download, it
 * recomputes the values of toggles that require device registration. It refreshes notifications
 * only when those values differ from the last set it acted on.
 */
package com.syrero.bamboodata.stores

import logging.ErrorLogger
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.notifications.NotificationRepository
import com.syrero.bamboodata.BambooApplication
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

object FeatureToggleManager {
    private const val mapKey = "BambooFeatureToggles"
    /**
     * Last registration values that triggered a refresh, compared in reRegisterIfNeeded; starts
     * from FeatureToggle.defaultRegistrationValues.
     */
    private var lastRegistrationValues by CacheableMap("lastRegistrationToggleValues", FeatureToggle.defaultRegistrationValues,
        object : TypeToken<Map<String, Boolean>>() {}.type)
    /**
     * User overrides keyed by toggle name; a toggle absent here falls back to the remote level in
     * valueFor.
     */
    private var localFeatureToggles: Map<String, Boolean> = emptyMap()
    private val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(BambooApplication.applicationContext)

    /**
     * RemoteFeatureConfig runs this after a download, since new backend levels can change the
     * registration values.
     */
    private val onRemoteFeatureDownload = { reRegisterIfNeeded() }
    private val remoteFeatureConfig = RemoteFeatureConfig(onRemoteFeatureDownload)

    init {
        ErrorLogger.log("init")
        loadLocalValues()
        ErrorLogger.log(lastRegistrationValues.toString())
    }

    private fun loadLocalValues() {
        val localValues = readLocalValues()

        localFeatureToggles = localValues.second
        if (localValues.first)
            saveFeatureToggles()
    }

    private fun reRegisterIfNeeded() {
        val values = readRegistrationValues()
        // Map equality, so an unchanged set of registration values never triggers a notification
        // refresh.
        if (lastRegistrationValues == values) return

        lastRegistrationValues = values
        NotificationRepository.refreshNotifications()
    }

    // Returns whether stored values contain unknown toggles (and so need re-saving), plus the known ones.
    private fun readLocalValues(): Pair<Boolean, MutableMap<String, Boolean>> {
        var valuesToSave = false
        val localValues: MutableMap<String, Boolean> = HashMap()

        val json = JSONObject(preferences.getString(mapKey, JSONObject().toString()) ?: "")
        val iter = json.keys()
        while (iter.hasNext()) {
            val key = iter.next()
            // Names that match no FeatureToggle entry are left out and flag the stored map for
            // re-saving, which prunes stale toggles.
            if (FeatureToggle.entries.map { it.toggleName }.contains(key)) {
                val value = json.get(key) as Boolean
                localValues[key] = value
            } else
                valuesToSave = true

        }

        return Pair(valuesToSave, localValues)
    }

    private fun readRegistrationValues(): Map<String, Boolean> {
        val registrationValues: MutableMap<String, Boolean> = HashMap()

        FeatureToggle.entries.forEach {
            if (it.requiresDeviceRegistration) {
                // Resolved the same way as any caller's valueFor, so local overrides also count
                // toward registration.
                registrationValues[it.toggleName] = valueFor(it)
            }
        }

        return registrationValues
    }

    fun onReleaseLevelChanged() {
        ErrorLogger.log("release changed")
        reRegisterIfNeeded()
    }

    fun resetToggles() {
        val prefsEditor: SharedPreferences.Editor = preferences.edit()
        // With the key removed, loadLocalValues reads an empty object, leaving no overrides so
        // every toggle falls back to remote levels.
        prefsEditor.remove(mapKey).apply()
        loadLocalValues()
        remoteFeatureConfig.clearLocks()
        reRegisterIfNeeded()
    }

    private fun saveFeatureToggles() {
        val mapAsString: String = JSONObject(localFeatureToggles).toString()

        val prefsEditor: SharedPreferences.Editor = preferences.edit()
        prefsEditor.remove(mapKey).apply()
        prefsEditor.putString(mapKey, mapAsString)
        prefsEditor.apply()
    }

    fun backendLevelForToggle(toggle: FeatureToggle): ReleaseLevel {
        return remoteFeatureConfig.backendLevelForToggle(toggle)
    }

    fun toggle(toggle: FeatureToggle) {
        ErrorLogger.log("toggled ${toggle.toggleName}")
        // Flips the resolved value, not only a stored override, so a toggle resolving to true from
        // a backend ON gets a local false.
        val prevValue = valueFor(toggle)
        localFeatureToggles = localFeatureToggles.toMutableMap().apply {
            this[toggle.toggleName] = !prevValue
        }

        remoteFeatureConfig.unlockFeature(toggle)
        saveFeatureToggles()
        reRegisterIfNeeded()
    }

    fun valueFor(toggle: FeatureToggle, locking: Boolean = false): Boolean {
        val localValue = localFeatureToggles[toggle.toggleName]
        if (localValue != null)
            return localValue

        val backendLevel: ReleaseLevel = remoteFeatureConfig.backendLevelForToggle(toggle, locking)

        // Order matters: explicit OFF or ON wins, then default-enabled toggles, then unknown
        // levels disable; otherwise levels are compared, e.g. backend levelValue 2 against company
        // levelValue 1 gives true.
        return when {
            backendLevel == ReleaseLevel.OFF -> false
            backendLevel == ReleaseLevel.ON -> true
            toggle.isEnabledByDefault -> true
            backendLevel == ReleaseLevel.Unknown -> false
            CompanyStore.releaseLevel == ReleaseLevel.Unknown -> false
            backendLevel.levelValue >= CompanyStore.releaseLevel.levelValue -> true
            else -> false
        }
    }
}
