/*
 * Loads and holds the signed-in employee's data. Requests through Service fill EmployeeStore, and
 * the results are announced on Bus, with a true or false flag for success. setup first posts any
 * data already cached in the store and then refreshes it from the network. Feature checks look
 * through the stored feature list by config value. logout clears every controller, Service and the
 * prefs, but first saves the login and company values it may put back.
 */
package com.syrero.bamboo.Controllers

import android.content.Context
import android.os.Build
import com.syrero.bamboo.App
import com.syrero.bamboo.Extensions.AlwaysGetProperty
import com.syrero.bamboo.Extensions.clearSync
import com.syrero.bamboo.Stores.CurrentEmployeeCircleMessage
import com.syrero.bamboo.Stores.CurrentEmployeeMessage
import com.syrero.bamboo.Stores.EmployeeStore
import com.syrero.bamboo.Stores.NotificationStore
import com.syrero.bamboo.UI.Employees.Details.EmployeeDetailsErrorMessage
import com.syrero.bamboo.UI.Employees.Details.EmployeeDetailsMessage
import com.syrero.bamboo.UI.Employees.Details.EmployeeDetailsPagesInfoMessage
import com.syrero.bamboodata.Service
import com.syrero.bamboodata.helpers.Callback
import com.syrero.android.models.Employee
import com.syrero.bamboodata.services.RegisterDeviceBody

object EmployeeController {
    val store = EmployeeStore
    val currentEmployeeId by AlwaysGetProperty { store.currentEmployeeId }
    /**
     * Uses the first feature whose config value matches. It gives false when there is no match or
     * when config or enabled is null.
     */
    val canSeeAllInboxItems by AlwaysGetProperty { store.currentEmployeeFeatures.find { it.config?.value == "CAN_SEE_ALL_INBOX_ITEMS" }?.config?.enabled ?: false }

    /**
     * Works like canSeeAllInboxItems for any feature name. If the stored features hold an entry
     * with value "X" and enabled true, a call with "X" returns true; an unknown name returns
     * false.
     */
    fun isEmployeeFeatureAvailable(feature: String): Boolean {
        return store.currentEmployeeFeatures.find { it.config?.value == feature }?.config?.enabled ?: false
    }

    fun getCurrentEmployee() {
        // When currentEmployeeId is null, an empty id is sent. A 401 failure posts
        // EmployeeUnauthorizedMessage; any other failure posts CurrentEmployeeMessage with false.
        Service.employees.getEmployee(currentEmployeeId ?: "", Employee.fields.defaultFields()).enqueue(Callback({
            store.currentEmployee = it
            Bus.post(CurrentEmployeeMessage(), true)
        }, {
            if (it.statusCode == 401) {
                Bus.post(EmployeeUnauthorizedMessage(), true)
            } else {
                Bus.post(CurrentEmployeeMessage(), false)
            }
        }))
    }

    fun getCurrentEmployeeFeatures() {
        // Only success is handled here, and it replaces the store's whole feature list.
        Service.employees.getCurrentEmployeeFeatures().enqueue(Callback({
            store.currentEmployeeFeatures = it
        }))
    }

    fun getMyCircle() {
        // Handles failures the same way as getCurrentEmployee: 401 means unauthorized, and
        // anything else posts the circle message with false.
        Service.employees.getCurrentEmployeeCircle().enqueue(Callback({
            store.currentEmployeeCircle = it
            Bus.post(CurrentEmployeeCircleMessage(), true)
        }, {
            if (it.statusCode == 401) {
                Bus.post(EmployeeUnauthorizedMessage(), true)
            } else {
                Bus.post(CurrentEmployeeCircleMessage(), false)
            }
        }))
    }

    fun registerForNotifications(context: Context) {
        // Registration is attempted only while didRegisterDevice is false. A failure sets it back
        // to false, so a later call tries again. A null push token skips the request.
        if (!NotificationStore.didRegisterDevice) {
            NotificationStore.getPushToken(context) { token ->
                if (token != null) {
                    Service.authentication.registerDevice(RegisterDeviceBody(store.currentDeviceId, Build.MODEL, token, "6", 80.toString(), NotificationStore.supportedFeatures)).enqueue(Callback({
                        NotificationStore.didRegisterDevice = it
                    }, {
                        NotificationStore.didRegisterDevice = false
                    }))
                }
            }
        }
    }

    fun getEmployeeDetails(employeeId: String) {
        Service.employees.getEmployeeDetailsPages(employeeId).enqueue(Callback({
            // Drops pages of type "Job", ignoring case, before the page info is posted and before
            // the details request is built from the page types.
            val filteredPages = it.pages!!.filter { !it.type.equals("Job", true) }
            Bus.post(EmployeeDetailsPagesInfoMessage(employeeId, filteredPages), true)
            // Page types are joined with commas. For example, pages Personal, Job and Contact give
            // "Personal,Contact". If either request fails, the same error message is posted for
            // this employee.
            Service.employees.getEmployeeDetails(employeeId, filteredPages.map { it.type }.joinToString(",")).enqueue(Callback({
                Bus.post(EmployeeDetailsMessage(employeeId, it.pages!!), true)
            }, {
                Bus.post(EmployeeDetailsErrorMessage(employeeId, "Error"), true)
            }))
        }, {
            Bus.post(EmployeeDetailsErrorMessage(employeeId, "Error"), true)
        }))
    }

    fun isAuthenticated(): Boolean {
        // Both conditions are needed: a stored login is not enough once the user has been flagged
        // unauthorized.
        return store.login != null && !store.userUnauthorized
    }

    fun hasPinEnabled(): Boolean {
        return !store.currentEmployeePin.isBlank()
    }

    fun getManager(): Employee? {
        // Returns null when there is no cached circle or the circle names no manager. Otherwise
        // the manager is looked up through CompanyController.
        val managerId = store.currentEmployeeCircle?.manager

        return if (managerId != null) {
            CompanyController.employeeForId(managerId)
        } else null
    }

    fun setup() {
        // The store must be set up before its cached values are read below.
        store.setup()

        if (store.currentEmployee != null) {
            Bus.post(CurrentEmployeeMessage(), true)
        }

        // The current employee is always refreshed. The circle is requested only when none is
        // cached, and the features only when the list is empty.
        getCurrentEmployee()

        if (store.currentEmployeeCircle != null) {
            Bus.post(CurrentEmployeeCircleMessage(), true)
        } else {
            getMyCircle()
        }

        if (store.currentEmployeeFeatures.isEmpty()) {
            getCurrentEmployeeFeatures()
        }
    }

    fun teardown() {
        store.teardown()
    }

    fun logout() {
        // These values are read before teardown and clearSync, because those calls clear the
        // stores and prefs they come from.
        val shouldRememberLogin = store.rememberEmailOnLogin
        val rememberedEmail = store.rememberedEmailOnLogin
        val rememberedCompanyDomain = CompanyController.store.companyDomain
        val rememberedCompanyColor = CompanyController.store.companyColor
        val rememberedCompanyDisplayName = CompanyController.store.companyDisplayName
        val rememberedCompanyFeatures = CompanyController.store.companyFeatures

        teardown()
        CompanyController.teardown()
        CalendarController.teardown()
        TimeOffController.teardown()
        InboxController.teardown()
        PayrollController.teardown()
        Service.teardown()
        App.prefs.clearSync()

        // Restore the login details the user asked to keep after the prefs wipe
        if (shouldRememberLogin) {
            store.rememberEmailOnLogin = shouldRememberLogin
            store.rememberedEmailOnLogin = rememberedEmail
            CompanyController.store.companyDomain = rememberedCompanyDomain
            CompanyController.store.companyColor = rememberedCompanyColor
            CompanyController.store.companyDisplayName = rememberedCompanyDisplayName
            CompanyController.store.companyFeatures = rememberedCompanyFeatures
        }
    }

    fun clearRemembered() {
        // Unlike logout, this only tears down this store and the company store; the other
        // controllers, Service and the prefs are left as they are.
        teardown()
        CompanyController.teardown()
    }
}
