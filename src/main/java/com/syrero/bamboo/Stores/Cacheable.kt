/*
 * Property delegate that loads its value from Cacher on the first read, returns default when
 * nothing is loaded, and writes every assignment through to Cacher.
 */
package com.syrero.bamboo.Stores

import com.syrero.bamboo.Extensions.observableSet
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

class Cacheable<T>(val key: String, val default: T, val valueSet: (newValue: T) -> Unit = {}) {
    var value: T? by Delegates.observableSet {
        value?.let { valueSet(it) }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (value == null) {
            // No Type is passed, so Cacher decodes a JSON-stored value as a plain Object rather
            // than as T.
            value = Cacher.getFromCache(key, default)
        }
        return value ?: default
    }

    operator fun setValue(thisRef: Any?, prop: KProperty<*>, value: T) {
        this.value = Cacher.cache(key, value)
    }
}
