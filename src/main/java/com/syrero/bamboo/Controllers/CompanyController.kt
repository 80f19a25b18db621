/*
 * Answers company questions from CompanyStore: whether any SSO is on and what to call it, whether
 * a feature is enabled, and which directory employees match given ids. getCompanyDirectory fetches
 * the directory, saves it in the store and posts a DirectoryMessage with the outcome.
 */
package com.syrero.bamboo.Controllers

import com.syrero.bamboo.Extensions.AlwaysGetProperty
import com.syrero.bamboo.Stores.CompanyStore
import com.syrero.bamboo.Stores.DirectoryMessage
import com.syrero.bamboodata.Service
import com.syrero.bamboodata.helpers.Callback
import com.syrero.android.models.Employee

@Suppress("unused")
object CompanyController {
    val store = CompanyStore

    val companyColor by AlwaysGetProperty { store.companyColor }

    fun hasSSO(): Boolean {
        return store.companyHasGoogleSSO ||
                store.companyHasSamlSSO ||
                store.companyHasOktaSSO ||
                store.companyHasOneLoginSSO
    }

    fun isGoogleSSO(): Boolean {
        return store.companyHasGoogleSSO
    }

    /**
     * Order settles overlaps: SAML is checked first, so a company with both SAML and Google gets
     * "Single sign-on", or "SSO" when isShort is true.
     */
    fun ssoName(isShort: Boolean = false): String = when {
        store.companyHasSamlSSO -> if (!isShort) "Single sign-on" else "SSO"
        store.companyHasGoogleSSO -> "Google"
        store.companyHasOktaSSO -> "Okta"
        store.companyHasOneLoginSSO -> "OneLogin"
        else -> if (!isShort) "Single sign-on" else "SSO"
    }

    fun isCompanyFeatureAvailable(feature: String): Boolean {
        // Only the first feature whose config value matches counts; no match or a null config
        // gives false.
        val target = store.companyFeatures.firstOrNull { it.config?.value == feature }
        return target?.config?.enabled ?: false
    }

    fun getCompanyDirectory() {
        Service.employees.getDirectory().enqueue(Callback({
            store.companyDirectory = it
            Bus.post(DirectoryMessage(true), true)
        }, {
            Bus.post(DirectoryMessage(false))
        }))
    }

    fun employeesForIds(ids: List<String>): List<Employee> {
        // Ids missing from the index are dropped, so the result can be shorter than ids.
        return ids.mapNotNull {
            store.directoryEmployeeIndex.get(it.hashCode(), null)
        }
    }

    fun employeeForId(id: String?): Employee? {
        id?.let {
            return store.directoryEmployeeIndex.get(id.hashCode(), null)
        }

        return null
    }

    @Suppress("unused")
    fun setup() {
        store.setup()
        // A cached directory is announced at once and then refetched, so listeners may receive
        // DirectoryMessage(true) twice.
        if (store.companyDirectory != null) {
            Bus.post(DirectoryMessage(true), true)
        }
        getCompanyDirectory()
    }

    @Suppress("unused")
    fun teardown() {
        store.tearDown()
    }
}
