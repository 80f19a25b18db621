/*
 * Answers questions about the signed-in person from EmployeeStore: their ids, whether a given
 * Person is them, and whether named features are enabled. The three public feature checks differ
 * only in the FeatureType they pass to one private lookup. That lookup maps the type to the string
 * stored on each feature record and searches the store's current feature list.
 */
package com.syrero.bamboodata.controllers

import app.util.FunctionPropertyDelegate
import com.syrero.android.models.Person
import com.syrero.android.stores.EmployeeStore

object EmployeeController {
    val store = EmployeeStore

    // region Getters ===============================================

    fun getCurrentEmployeeId(): String {
        return store.currentEmployeeId
    }

    fun getCurrentUserId(): String {
        return store.currentUserId
    }

    // endregion

    // region Current user ==========================================

    fun isCurrentUser(person: Person?): Boolean {
        // The employeeId is used when present and userId only when it is null; a null person gives
        // false. toInt().toString() drops leading zeros, so "007" matches a stored "7", and a
        // non-numeric id throws NumberFormatException.
        return if (person?.employeeId != null) person.employeeId!!.toInt().toString() == getCurrentEmployeeId()
        else if (person?.userId != null) person.userId!!.toInt().toString() == getCurrentUserId()
        else false
    }

    fun isCurrentUserAnEmployee(): Boolean {
        return store.isCurrentUserAnEmployee()
    }

    // endregion

    // region Company features ======================================

    fun isCompanyAppAvailable(feature: String): Boolean {
        return isFeatureAvailable(feature, FeatureType.CompanyApp)
    }

    fun isCompanyFeatureAvailable(feature: String): Boolean {
        return isFeatureAvailable(feature, FeatureType.CompanyFeature)
    }

    fun isEmployeeFeatureAvailable(feature: String): Boolean {
        return isFeatureAvailable(feature, FeatureType.EmployeeFeature)
    }

    // endregion

    val canSeeAllInboxItems by FunctionPropertyDelegate { isEmployeeFeatureAvailable("CAN_SEE_ALL_INBOX_ITEMS") }

    // region Private properties ====================================

    private enum class FeatureType {
        CompanyFeature,
        CompanyApp,
        EmployeeFeature
    }

    // endregion

    // region Private methods ===================================

    private fun isFeatureAvailable(feature: String, featureType: FeatureType): Boolean {
        val typeString = when (featureType) {
            FeatureType.CompanyFeature -> "COMPANY_FEATURE"
            FeatureType.CompanyApp -> "COMPANY_APP"
            FeatureType.EmployeeFeature -> "EMPLOYEE_FEATURE"
        }
        // The first record matching both type and config value decides; no match, or a null config
        // or enabled, yields false.
        return store.currentEmployeeFeatures.find { it.type == typeString && it.config?.value == feature }?.config?.enabled ?: false
    }

    // endregion
}
