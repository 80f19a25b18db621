/*
 * Lists the features that remote config can gate. Each entry is adapted to the shared
 * SyreRoAppFeature interface, imported as GatedFeature, by exposing featureName as id and
 * labelResourceId as stringId. The entries differ only in those two values.
 */
package com.syrero.bamboodata.models

import com.syrero.android.models.forceupdate.SyreRoAppFeature as GatedFeature
import com.syrero.bamboodata.R

/**
 * The parts of the app that remote config can gate behind a minimum app version. featureName is
 * the name the config uses; labelResourceId names the feature in the force-update message.
 */
enum class SyreRoAppFeature(val featureName: String, val labelResourceId: Int) : GatedFeature {
    All("all", R.string.force_update_feature_all),
    Login("login", R.string.force_update_feature_login),
    Directory("directory", R.string.force_update_feature_directory),
    Calendar("calendar", R.string.force_update_feature_calendar),
    MinoTec("minoTec", R.string.force_update_feature_community),
    ZalviRix("zalviRix", R.string.force_update_feature_company_links),
    AskSyreRo("askSyreRo", R.string.force_update_feature_ask),
    Job("job", R.string.force_update_feature_job),
    Notes("notes", R.string.force_update_feature_notes),
    Benefits("benefits", R.string.force_update_feature_benefits),
    EmployeeDocuments("employeeDocuments", R.string.force_update_feature_employee_documents),
    EmergencyContact("emergencyContact", R.string.force_update_feature_emergency_contact),
    PayInfo("payInfo", R.string.force_update_feature_pay_info),
    Performance("performance", R.string.force_update_feature_performance),
    TimeOff("timeOff", R.string.force_update_feature_time_off),
    Timesheet("timesheet", R.string.force_update_feature_timesheet),
    Personal("personal", R.string.force_update_feature_personal),
    Custom("custom", R.string.force_update_feature_custom);

    /**
     * id is the config spelling: MinoTec answers "minoTec" and All answers "all".
     */
    override val id: String
        get() = featureName

    /**
     * The interface allows a null stringId, but every entry here passes a string resource, so this
     * enum never returns null.
     */
    override val stringId: Int?
        get() = labelResourceId
}
