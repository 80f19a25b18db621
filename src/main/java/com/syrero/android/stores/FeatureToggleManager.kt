package com.syrero.android.stores

import com.google.gson.reflect.TypeToken
import app.notifications.NotificationRepository
import logging.ErrorLogger
import org.json.JSONObject

/**
 * Manages feature toggle values and keeps the toggle values of the last registration.
 *
 * Re-collects the toggle values when the refresh observer reports a change and
 * schedules a sync when they differ from the stored ones.
 */
object FeatureToggleManager {

    private var toggleValues: Map<String, Boolean> = emptyMap()

    private val lastRegistrationStore = GsonEncryptedPref(
        "lastRegistrationToggleValues",
        FeatureFlag.defaultValues(),
        object : TypeToken<Map<String, Boolean>>() {}.type
    )

    // Toggle values at the last registration
    private var lastRegistrationValues: Map<String, Boolean> by lastRegistrationStore

    private val refreshAction: () -> Unit = { syncToggles() }

    /**
     * refreshAction is declared above so it is already set when RemoteConfigStore is built; object
     * properties initialize in declaration order.
     */
    private val refreshObserver = RemoteConfigStore(refreshAction)

    init {
        ErrorLogger.log("init")
        loadRegistrationState()
        ErrorLogger.log("${lastRegistrationValues}")
    }

    private fun loadRegistrationState() {
        val (toggleActivated, newToggleValues) = defaultRegistrationState()
        toggleValues = newToggleValues
        if (toggleActivated) logToggles()
    }

    private fun syncToggles() {
        val newToggleValues = collectToggleValues()
        // The stored map is replaced, and a sync scheduled, only when the collected values differ;
        // equal maps do nothing. The assignment goes through the lastRegistrationStore delegate.
        if (lastRegistrationValues != newToggleValues) {
            lastRegistrationValues = newToggleValues
            NotificationRepository.refreshNotifications()
        }
    }

    /** Determine default state for toggle initialization */
    private fun defaultRegistrationState(): Pair<Boolean, Map<String, Boolean>> {
        val toggles = HashMap<String, Boolean>()
        val isToggleActivated = false
        return Pair(isToggleActivated, toggles)
    }

    private fun collectToggleValues(): Map<String, Boolean> {
        val newToggleValues = HashMap<String, Boolean>()
        // Toggles without shouldRegister are left out of the map, so changes to them never trigger
        // a sync.
        FeatureFlag.all().forEach { featureToggle ->
            if (featureToggle.shouldRegister) {
                val isEnabled = isEnabled(featureToggle, false)
                newToggleValues[featureToggle.key] = isEnabled
            }
        }
        return newToggleValues
    }

    private fun logToggles() {
        JSONObject(toggleValues).toString()
    }

    /** Returns true if the feature is enabled, as judged by a FeatureFlag's rules. */
    fun isEnabled(toggle: FeatureFlag, locking: Boolean): Boolean {
        // If set previously
        toggleValues[toggle.key]?.let { return it }

        // Load on-demand
        return when (val state = refreshObserver.getFeatureLevel(toggle, locking)) {
            FeatureStage.ON -> true
            FeatureStage.OFF -> false
            FeatureStage.Unknown -> if (toggle.isEnabledByDefault) true else false

            // Other states need a known company state whose rank is not above this state's rank
            else -> if (toggle.isEnabledByDefault) {
                true
            } else {
                // Enabled only when the company state is known and this state's rank is not below
                // the company's, e.g. rank 3 against company rank 2 gives true, rank 1 gives
                // false.
                !(CompanyStore.getCompanyReleaseLevel() == FeatureStage.Unknown ||
                    state.levelValue < CompanyStore.getCompanyReleaseLevel().levelValue)
            }
        }
    }
}
