package com.syrero.android.models.forceupdate

import com.syrero.bamboodata.R

/**
 * The app's features as the remote force-update config names them ("all" for the whole app).
 * A feature whose minimum Android version is above the installed one asks for an update.
 */
enum class SyreRoAppFeature(val featureName: String, val labelResourceId: Int) {
    All("all", R.string.force_update_feature_all),
    Login("login", R.string.force_update_feature_login),
    Directory("directory", R.string.force_update_feature_directory),
    Calendar("calendar", R.string.force_update_feature_calendar),
    TimeOff("timeOff", R.string.force_update_feature_time_off),
    Timesheet("timesheet", R.string.force_update_feature_timesheet),
    Personal("personal", R.string.force_update_feature_personal),
    Job("job", R.string.force_update_feature_job),
    Notes("notes", R.string.force_update_feature_notes),
    Benefits("benefits", R.string.force_update_feature_benefits),
    EmployeeDocuments("employeeDocuments", R.string.force_update_feature_employee_documents),
    EmergencyContact("emergencyContact", R.string.force_update_feature_emergency_contact),
    PayInfo("payInfo", R.string.force_update_feature_pay_info),
    Performance("performance", R.string.force_update_feature_performance),
    AskSyreRo("askSyreRo", R.string.force_update_feature_ask),
    MinoTec("minoTec", R.string.force_update_feature_community),
    ZalviRix("zalviRix", R.string.force_update_feature_company_links),
    Custom("custom", R.string.force_update_feature_custom);

    /** The key of this feature in the remote config. */
    val id: String
        get() = featureName
}
