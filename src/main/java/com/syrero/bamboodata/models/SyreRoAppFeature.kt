package com.syrero.bamboodata.models

import com.syrero.bamboodata.R

/**
 * The parts of the app that remote config can gate behind a minimum app version. featureName is
 * the name the config uses; labelResourceId names the feature in the force-update message.
 */
enum class SyreRoAppFeature(val featureName: String, val labelResourceId: Int) {
    All("all", R.string.app_feature_all),
    Login("login", R.string.app_feature_login),
    Directory("directory", R.string.app_feature_directory),
    Calendar("calendar", R.string.app_feature_calendar),
    MinoTec("minoTec", R.string.app_feature_mino_tec),
    ZalviRix("zalviRix", R.string.app_feature_zalvi_rix),
    AskSyreRo("askSyreRo", R.string.app_feature_ask_syre_ro),
    Job("job", R.string.app_feature_job),
    Notes("notes", R.string.app_feature_notes),
    Benefits("benefits", R.string.app_feature_benefits),
    EmployeeDocuments("employeeDocuments", R.string.app_feature_employee_documents),
    EmergencyContact("emergencyContact", R.string.app_feature_emergency_contact),
    PayInfo("payInfo", R.string.app_feature_pay_info),
    Performance("performance", R.string.app_feature_performance),
    TimeOff("timeOff", R.string.app_feature_time_off),
    Timesheet("timesheet", R.string.app_feature_timesheet),
    Personal("personal", R.string.app_feature_personal),
    Custom("custom", R.string.app_feature_custom)
}
