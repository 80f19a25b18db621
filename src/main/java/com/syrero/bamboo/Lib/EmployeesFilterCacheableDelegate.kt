/*
 * Persists the selected employee filter as its ordinal in default shared preferences, written
 * under the delegated property's name, starting from ALL.
 */
package com.syrero.bamboo.Lib

import com.syrero.bamboo.App
import com.syrero.bamboo.Extensions.defaultSharedPreferences
import com.syrero.bamboo.Extensions.putInt
import kotlin.reflect.KProperty

class EmployeesFilterCacheableDelegate(
    callback: (EmployeesFilter?) -> Unit = {}
) : CachableDelegate<EmployeesFilter>(EmployeesFilter.ALL, callback) {

    override fun getFromCache(key: String): EmployeesFilter? {
        val preferences = App.context.defaultSharedPreferences
        // A missing key reads as ALL's ordinal, and filterForOrdinal turns any unmatched number,
        // including ME's 0, into ALL.
        return EmployeesFilter.filterForOrdinal(preferences.getInt(key, EmployeesFilter.ALL.ordinal))
    }

    override fun setValue(thisRef: Any?, prop: KProperty<*>, value: EmployeesFilter) {
        this.value = value
        App.context.defaultSharedPreferences.putInt(prop.name, value.ordinal)
        valueSet(this.value as EmployeesFilter)
    }
}
