/*
 * String property delegate that loads from Cacher on the first read. When the stored string is
 * missing or empty, it substitutes default and saves it, and it writes each assignment through to
 * Cacher.
 */
package com.syrero.bamboo.Stores

import com.syrero.bamboo.Extensions.observableSet
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

class CacheableDefault(val key: String, val default: String, val valueSet: (newValue: String) -> Unit = {}) {

    var value: String? by Delegates.observableSet {
        value?.let { valueSet(it) }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): String {
        if (value == null) {
            // Reading with an empty fallback makes a missing key look the same as a stored empty
            // string, so both cases take the default branch.
            val cachedValue = Cacher.getFromCache(key, "")
            // An empty cached value is replaced by the default, which is also written back to the cache
            value = if (cachedValue.isNullOrEmpty()) {
                Cacher.cache(key, default)
            } else {
                cachedValue
            }
        }
        return value ?: default
    }

    operator fun setValue(thisRef: Any?, prop: KProperty<*>, value: String) {
        this.value = Cacher.cache(key, value)
    }

}
