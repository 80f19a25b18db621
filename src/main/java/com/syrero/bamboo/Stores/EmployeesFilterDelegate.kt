/*
 * Persists the employee filter choice in encrypted preferences as its enum ordinal, keyed by the
 * property name, and calls the optional callback on each write.
 */
package com.syrero.bamboo.stores

import com.syrero.bamboo.models.EmployeesFilter
import com.syrero.bamboodata.stores.CacheableDelegate
import com.syrero.bamboodata.stores.EncryptedPrefsWrapper
import kotlin.reflect.KProperty

class EmployeesFilterDelegate(
    callback: (EmployeesFilter) -> Unit = { }
) : CacheableDelegate<EmployeesFilter>(
    EmployeesFilter.ALL,
    callback
) {
    override fun getFromCache(key: String): EmployeesFilter {
        // Defaults to ALL's ordinal. Reordering the enum constants changes what stored values
        // mean.
        val ordinal = (EncryptedPrefsWrapper.getFromPrefs(key, EmployeesFilter.ALL.ordinal) as Number).toInt()
        return EmployeesFilter.filterForOrdinal(ordinal)
    }

    override fun setValue(thisRef: Any?, prop: KProperty<*>, value: EmployeesFilter) {
        this.value = value
        EncryptedPrefsWrapper.writeToPrefs(prop.name, value.ordinal)
        valueSet(this.value as EmployeesFilter)
    }
}
