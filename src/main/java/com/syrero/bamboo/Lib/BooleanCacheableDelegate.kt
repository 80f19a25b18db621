/*
 * Boolean cachable delegate that reads its stored value from default shared preferences under the
 * property's name, falling back to false.
 */
package com.syrero.bamboo.Lib

import com.syrero.bamboo.App
import com.syrero.bamboo.Extensions.getDefaultSharedPreferences

class BooleanCacheableDelegate(callback: (Any?) -> Unit = { }) : CachableDelegate<Boolean>(false, callback) {
    override fun getFromCache(key: String): Boolean? {
        val preferences = getDefaultSharedPreferences(App.context)
        return preferences.getBoolean(key, defaultValue)
    }
}
