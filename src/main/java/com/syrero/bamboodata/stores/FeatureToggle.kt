package com.syrero.bamboodata.stores

import logging.ErrorLogger
import java.util.Locale

/**
 * Feature flags whose values are read through [FeatureToggleManager].
 *
 * The [toggleName] is the enum value with the first letter lowercase.
 */
enum class FeatureToggle {
    DarkMode,
    SettingsMDS,
    AnnouncementsMDS,
    IxdaVoMDS,
    PerformanceTabMDS,
    PerformanceFormMDS,
    ZalviRixMDS,
    GoalsMDS,
    EnpsMDS,
    WellBeingMDS,
    TimeTrackingMDS,
    FeedbackMDS,
    EmergencyContactsMDS,
    EmployeeOfRecord,
    EorMockData,
    Passkeys,
    BreakTracking,
    Encore,
    NewCompanyColors,
    EncoreEditHomeWidgets;

    /**
     * This is private and never set here, so valueFor always receives false.
     */
    private var requiresLocking = false

    /**
     * Lowercases only the first character, for example DarkMode becomes "darkMode". Renaming an
     * entry changes the key it is read under.
     */
    val toggleName: String
        get() = this.name.mapIndexed { index, c ->
            if (index == 0) c.lowercase(Locale.ROOT) else c
        }.joinToString("")

    /**
     * Flag that indicates which feature toggles are included in [defaultRegistrationValues].
     */
    val requiresDeviceRegistration: Boolean
        get() = false

    /**
     * Default value reported in [defaultRegistrationValues].
     */
    val isEnabledByDefault: Boolean
        get() = false

    /**
     * Reads the toggle's current value from [FeatureToggleManager].
     */
    val isEnabled: Boolean
        @JvmName("isEnabledValue") get() {
            // Logged on every read, so reading this in a loop floods the log.
            ErrorLogger.log("Config requested.")
            return FeatureToggleManager.valueFor(this, requiresLocking)
        }

    /** The function form of [isEnabled], which half of the callers use. */
    fun isEnabled(): Boolean = isEnabled

    /**
     * Default values of the toggles that require device registration, keyed by [toggleName]
     */
    companion object {
        /**
         * requiresDeviceRegistration is always false here, so this map is always empty.
         */
        val defaultRegistrationValues: Map<String, Boolean>
            get() = FeatureToggle.entries
                .filter { it.requiresDeviceRegistration }
                .associate { it.toggleName to it.isEnabledByDefault }
    }
}
