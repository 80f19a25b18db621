package com.syrero.bamboodata.models

import androidx.annotation.StringRes
import com.syrero.bamboodata.R

/**
 * The app's features as the force-update configuration names them: featureName is the key of the
 * feature's minimum supported version, and labelResourceId names the feature to the user. All
 * stands for the whole app.
 */
enum class SyreRoAppFeature(val featureName: String, @StringRes val labelResourceId: Int) {
    All("all", R.string.app_feature_all),
    Login("login", R.string.app_feature_login),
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
    ZalviRix("zalviRix", R.string.app_feature_zalvi_rix),
    Directory("directory", R.string.app_feature_directory),
    MinoTec("minoTec", R.string.app_feature_mino_tec),
    AskSyreRo("askSyreRo", R.string.app_feature_ask_syre_ro),
    Calendar("calendar", R.string.app_feature_calendar),
    Custom("custom", R.string.app_feature_custom),
}
