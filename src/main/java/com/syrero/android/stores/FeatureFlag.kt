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
}
