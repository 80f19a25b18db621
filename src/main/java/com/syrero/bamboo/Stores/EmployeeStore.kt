/*
 * Holds the signed-in user's session and preferences as delegated properties, each keyed by a
 * string name and given a default. The employee, circle, feature-list and filter properties pass a
 * callback to their delegates that posts a Bus message, and setting login pushes its key and API
 * URL into Service and copies its ids into currentEmployeeId and currentUserId. The feature
 * getters branch on whether currentEmployeeId is empty. setup reads properties so that their
 * getters run, and teardown writes defaults back.
 */
package com.syrero.bamboo.Stores

import com.syrero.bamboo.Controllers.Bus
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Lib.EmployeesFilter
import com.syrero.bamboo.Lib.EmployeesFilterCacheableDelegate
import com.syrero.bamboodata.Service
import com.syrero.android.models.CompanyFeature
import com.syrero.android.models.Employee
import com.syrero.android.models.EmployeeCircle
import com.syrero.bamboodata.models.LoginResponse
import com.google.gson.reflect.TypeToken
import java.util.UUID

object EmployeeStore {
    var currentUserId: String by Cacheable("currentUserId", "")
    var currentEmployeeId: String by Cacheable("currentEmployeeId", "")
    /**
     * The default UUID string is generated once, when this object is initialised, and is then
     * handed to the delegate.
     */
    var currentDeviceId: String by CacheableDefault("currentDeviceId", UUID.randomUUID().toString())

    var currentEmployeeFeatures: List<CompanyFeature> by CacheableList("currentEmployeeFeatures", emptyList(), object : TypeToken<List<CompanyFeature>>() {}.type, valueSet = { Bus.post(CurrentEmployeeFeaturesMessage(), true)})

    /**
     * Each valueSet callback here posts a message with no payload, so listeners must read the
     * current value back from this store.
     */
    var currentEmployee: Employee? by CacheableObj("currentEmployee", null, object : TypeToken<Employee>() {}.type, valueSet = { Bus.post(CurrentEmployeeMessage(), true)})
    var currentEmployeeCircle: EmployeeCircle? by CacheableObj("currentEmployeeCircle", null, object : TypeToken<EmployeeCircle>() {}.type, valueSet = { Bus.post(CurrentEmployeeCircleMessage(), true) })

    var currentEmployeePin: String by Cacheable("currentEmployeePin", "")

    var didSignInWith3rdParty: Boolean by Cacheable("didSignInWith3rdParty", false)

    var rememberEmailOnLogin: Boolean by Cacheable("rememberEmailOnLogin", false)
    var defaultEstimateToDays: Boolean by Cacheable("defaultEstimateToDays", false)

    var rememberedEmailOnLogin: String by Cacheable("rememberedEmailOnLogin", "")
    var userUnauthorized: Boolean by Cacheable("userUnauthorized", false)

    // Pushes the login's application key and API URL to the service and stores its ids
    var login: LoginResponse? by CacheableObj("authenticationInfo", null, object : TypeToken<LoginResponse>() {}.type, valueSet = {
        Service.userApplicationKey = it?.userApplicationKey
        Service.endpoint.interruptUrl = it?.apiUrl

        EmployeeStore.currentEmployeeId = it?.employeeId ?: ""
        EmployeeStore.currentUserId = it?.userId ?: ""
    })

    /**
     * Not read in setup or reset in teardown, so this count is kept across sign-outs.
     */
    var openCount: Int by Cacheable("openCount", 0)

    val isHomeEnabled: Boolean
        get() {
            return true
        }

    val isDirectoryEnabled: Boolean
        get() {
            // An empty employee id, for example after login is set to null, selects the
            // company-level feature check instead of the per-employee one.
            return if (!currentEmployeeId.isEmpty()) {
                EmployeeController.isEmployeeFeatureAvailable("COMPANY_DIRECTORY")
            } else {
                CompanyController.isCompanyFeatureAvailable("EMPLOYEES")
            }
        }
    val isCalendarEnabled: Boolean
        get() {
            return if (!currentEmployeeId.isEmpty()) {
                EmployeeController.isEmployeeFeatureAvailable("DASHBOARD_WHOS_OUT")
            } else {
                CompanyController.isCompanyFeatureAvailable("PTO")
            }
        }

    val isTimeOffEnabled: Boolean
        get() {
            // Without an employee id, time off is always disabled, with no company-level fallback.
            return if (!currentEmployeeId.isEmpty()) {
                EmployeeController.isEmployeeFeatureAvailable("REQUEST_PTO")
            } else {
                false
            }
        }

    val isInboxEnabled: Boolean
        get() {
            return true
        }

    val isPayrollEnabled: Boolean
        get() {
            return if (!currentEmployeeId.isEmpty()) {
                EmployeeController.isEmployeeFeatureAvailable("PAY_STUBS_AVAILABLE")
            } else {
                false
            }
        }

    /**
     * The callback reads employeeGlobalFilter back through its getter, so the message carries the
     * value that was just stored.
     */
    var employeeGlobalFilter: EmployeesFilter by EmployeesFilterCacheableDelegate() { Bus.post(GlobalEmployeeFilterMessage(employeeGlobalFilter))}
    var employeeDirectoryFilter: EmployeesFilter by EmployeesFilterCacheableDelegate() { Bus.post(EmployeeDirectoryFilterMessage(employeeDirectoryFilter))}

    /**
     * Each line only reads a property and discards it, so its delegate getter runs in this order.
     */
    fun setup() {
        EmployeeStore.currentEmployeeFeatures
        EmployeeStore.currentEmployee
        EmployeeStore.currentEmployeeCircle
        EmployeeStore.currentUserId
        EmployeeStore.currentEmployeeId
        EmployeeStore.didSignInWith3rdParty
        EmployeeStore.currentEmployeePin
        EmployeeStore.rememberedEmailOnLogin
        EmployeeStore.defaultEstimateToDays
        EmployeeStore.rememberEmailOnLogin
        EmployeeStore.employeeGlobalFilter
    }

    /**
     * currentDeviceId, openCount, userUnauthorized and employeeDirectoryFilter are not reset here,
     * so they carry over to the next session.
     */
    fun teardown() {
        EmployeeStore.currentEmployeeFeatures = emptyList()
        EmployeeStore.currentEmployee = null
        EmployeeStore.currentEmployeeCircle = null
        EmployeeStore.currentUserId = ""
        EmployeeStore.currentEmployeeId = ""
        EmployeeStore.didSignInWith3rdParty = false
        EmployeeStore.currentEmployeePin = ""
        // Assigning null runs login's callback, which clears the Service key and endpoint URL and
        // sets both ids to "" a second time.
        EmployeeStore.login = null

        EmployeeStore.rememberedEmailOnLogin = ""
        EmployeeStore.defaultEstimateToDays = false
        EmployeeStore.rememberEmailOnLogin = false

        // This assignment triggers the filter callback, which posts a GlobalEmployeeFilterMessage
        // carrying EmployeesFilter.ALL.
        EmployeeStore.employeeGlobalFilter = EmployeesFilter.ALL
    }

}
