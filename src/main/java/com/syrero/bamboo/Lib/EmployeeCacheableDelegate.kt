/*
 * Reads a cached Employee from the app's default shared preferences for a delegate that starts as
 * null and whose change callback does nothing by default.
 */
package com.syrero.bamboo.Lib

import com.syrero.bamboo.App
import com.syrero.bamboo.Extensions.defaultSharedPreferences
import com.syrero.bamboo.Extensions.getObject
import com.syrero.android.models.Employee

class EmployeeCacheableDelegate(
    callback: (Employee?) -> Unit = {}
) : CachableDelegate<Employee?>(null, callback) {

    override fun getFromCache(key: String): Employee? {
        val preferences = App.context.defaultSharedPreferences
        return preferences.getObject(key, Employee::class.java)
    }
}
