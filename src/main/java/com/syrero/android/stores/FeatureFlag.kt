package com.syrero.android.stores

import com.syrero.android.repositories.FeatureToggleRepository

/**
 * Renaming an entry changes both name and toLowerCamelName().
 */
enum class FeatureFlag() {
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
    Encore,
    NewCompanyColors,
    EncoreEditHomeWidgets;

    // Enum name with its first character lowercased
    fun toLowerCamelName(): String =
        name.replaceFirstChar { it.lowercase() }

    /**
     * Asked of the repository on every access and never cached here, so it follows the
     * repository's current state.
     */
    val isEnabled: Boolean get() =
        FeatureToggleRepository.instance.isEnabled(this)

    /** The name the toggle is stored and registered under. */
    val key: String
        get() = toLowerCamelName()

    /** Whether the device registration reports this flag; none does. */
    val shouldRegister: Boolean
        get() = false

    val isEnabledByDefault: Boolean
        get() = false

    companion object {
        fun all(): List<FeatureFlag> = entries

        /** The registration values of the flags that are registered, keyed by [key]. */
        fun defaultValues(): Map<String, Boolean> =
            entries.filter { it.shouldRegister }.associate { it.key to it.isEnabledByDefault }
    }
}
