/*
 * Answers feature-flag questions by searching the current employee's feature list for the first
 * entry whose type string and config value both match. It then returns that entry's enabled flag.
 */
package app.di

import app.dates.FunctionPropertyDelegate
import com.syrero.android.models.CompanyFeature
import com.syrero.android.stores.EmployeeStore

object FeatureFlags {
    private val employeeStore: EmployeeStore = EmployeeStore
    /**
     * canSeeAllInboxItems is served through this delegate, which wraps the employee-feature check
     * for CAN_SEE_ALL_INBOX_ITEMS.
     */
    private val canSeeAllInboxItemsDelegate = FunctionPropertyDelegate { computeCanSeeAllInboxItems() }
    private fun computeCanSeeAllInboxItems(): Boolean {
        return isEmployeeFeatureEnabled("CAN_SEE_ALL_INBOX_ITEMS")
    }
    val canSeeAllInboxItems: Boolean by canSeeAllInboxItemsDelegate

    private enum class FeatureType {
        CompanyFeature, CompanyApp, EmployeeFeature
    }

    fun isCompanyFeatureEnabled(feature: String): Boolean {
        return hasFeature(feature, FeatureType.CompanyFeature)
    }

    fun isEmployeeFeatureEnabled(feature: String): Boolean {
        return hasFeature(feature, FeatureType.EmployeeFeature)
    }

    /**
     * Company and employee checks differ only in the type string matched. Both search
     * getCurrentEmployeeFeatures. For example, isEmployeeFeatureEnabled("X") matches type
     * "EMPLOYEE_FEATURE" with config value "X".
     */
    private fun hasFeature(
        companyFeatureFlag: String, featureType: FeatureType
    ): Boolean {
        val type: String = when (featureType) {
            FeatureType.CompanyFeature -> "COMPANY_FEATURE"
            FeatureType.CompanyApp -> "COMPANY_APP"
            FeatureType.EmployeeFeature -> "EMPLOYEE_FEATURE"
        }
        val employeeFeatures: List<CompanyFeature> = employeeStore.getCurrentEmployeeFeatures()
        // With duplicate matches, firstOrNull keeps the earliest in list order.
        val feature: CompanyFeature? =
            employeeFeatures.firstOrNull { cf: CompanyFeature ->
                cf.type == type && cf.config?.value == companyFeatureFlag
            }
        // No match, a null config or a null enabled flag all yield false.
        return feature?.config?.enabled ?: false
    }
}
