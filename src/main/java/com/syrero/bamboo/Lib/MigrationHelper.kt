/*
 * Moves a signed-in user's credentials from a separate legacy preferences file into the app's
 * controller and service singletons. migrateProperties first checks isPreviousUser, then copies
 * domain, key and API URL into shared state. It then chains getCompanyFeatures and getEmployee,
 * and a failure at any step ends the chain with callback(false). Only after both requests succeed
 * does it build the login record, restore the PIN and clear the legacy file.
 */
package com.syrero.bamboo.Lib

import android.content.Context
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Extensions.clear
import com.syrero.bamboodata.Service
import com.syrero.bamboodata.helpers.Callback
import com.syrero.android.models.Employee
import com.syrero.bamboodata.models.LoginResponse

object MigrationHelper {
    private val PREFS_NAME = "com.mokinetworks.SyreRo"

    val USER_KEY = "BambooUserKey"
    val USER_DOMAIN = "BambooUserDomain"
    val USER_API_URL = "BambooUserApiUrl"
    val EMPLOYEE_ID = "BambooEmployeeId"
    val PIN_ID = "BambooLoginPin"

    fun isPreviousUser(context: Context): Boolean {
        val preferences = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A missing key reads as the empty default, so only a non-blank stored key counts as a
        // previous user.
        val key = preferences.getString(USER_KEY, "")
        return key.isNullOrBlank().not()
    }

    fun migrateProperties(context: Context, callback: (success: Boolean) -> Unit) {
        val shouldContinue = isPreviousUser(context)

        if (shouldContinue) {
            val preferences = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val userKey = preferences.getString(USER_KEY, "")
            val userDomain = preferences.getString(USER_DOMAIN, "")
            val userApiUrl = preferences.getString(USER_API_URL, "")
            val employeeId = preferences.getString(EMPLOYEE_ID, "")
            val pinId = preferences.getString(PIN_ID, "")

            CompanyController.store.companyDomain = userDomain
            Service.userApplicationKey = userKey
            Service.endpoint.interruptUrl = userApiUrl

            getCompanyFeatures { success ->
                if (success) {
                    getEmployee(employeeId) { success ->
                        if (success) {
                            // currentEmployee was just stored by getEmployee; if it or its userId
                            // is null, the user id in the login record falls back to an empty
                            // string.
                            EmployeeController.store.login = LoginResponse(true, EmployeeController.store.currentEmployee?.userId?.toString() ?: "", employeeId, userKey, userApiUrl)
                            // A stored value of exactly "NO PIN" marks an account without a PIN,
                            // so the controller's PIN is left unset.
                            if (pinId != "NO PIN") {
                                EmployeeController.store.currentEmployeePin = pinId
                            }
                            // Reached only after both requests succeed; every failure path skips
                            // it and leaves the legacy values in place.
                            preferences.clear()

                            callback(true)
                        } else {
                            callback(false)
                        }
                    }
                } else {
                    callback(false)
                }
            }
        } else {
            callback(false)
        }
    }

    fun getCompanyFeatures(callback: (success: Boolean) -> Unit) {
        // Stores the fetched features before reporting true; the error value is discarded and only
        // false is reported.
        Service.company.getCompanyFeatures().enqueue(Callback({ companyFeatures ->
            CompanyController.store.companyFeatures = companyFeatures
            callback(true)
        }, { error ->

            callback(false)
        } ))
    }

    fun getEmployee(employeeId: String, callback: (success: Boolean) -> Unit) {
        // Requests the employee with the model's default field set and stores it as
        // currentEmployee, which migrateProperties reads to build the login record.
        Service.employees.getEmployee(employeeId, Employee.fields.defaultFields()).enqueue(Callback({ employee ->
            EmployeeController.store.currentEmployee = employee
            callback(true)
        }, { error ->

            callback(false)
        }))
    }
}
