/*
 * Property delegate that decodes a JSON-stored object into the given Type on the first read and
 * saves every assignment through Cacher.
 */
package com.syrero.bamboo.Stores

import com.syrero.bamboo.Extensions.observableSet
import java.lang.reflect.Type
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

class CacheableObj<T>(val key: String, val default: T, val type: Type, val valueSet: (newValue: T) -> Unit = {}) {

    var value: T? by Delegates.observableSet {
        value?.let { valueSet(it) }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (value == null) {
            // If the key is absent, Gson receives null JSON and returns null, so default is
            // returned and the next read queries the cache again.
            value = Cacher.getFromCache(key, type, default)
        }
        return value ?: default
    }

    operator fun setValue(thisRef: Any?, prop: KProperty<*>, value: T) {
        this.value = Cacher.cache(key, value)
    }
}
