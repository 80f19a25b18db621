/*
 * Property delegate like Cacheable, but it passes an explicit Type so that Gson decodes
 * JSON-stored values such as lists into that type. It loads once on read and writes through on
 * assignment.
 */
package com.syrero.bamboo.Stores

import com.syrero.bamboo.Extensions.observableSet
import java.lang.reflect.Type
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

class CacheableList<T>(val key: String, val default: T, val type: Type, val valueSet: (newValue: T) -> Unit = {}) {

    var value: T? by Delegates.observableSet {
        value?.let { valueSet(it) }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (value == null) {
            // The Type matters only when default is not an Int, Long, Float, Double, Boolean or
            // String, because only then does Cacher decode JSON.
            value = Cacher.getFromCache(key, type, default)
        }
        return value ?: default
    }

    operator fun setValue(thisRef: Any?, prop: KProperty<*>, value: T) {
        this.value = Cacher.cache(key, value)
    }
}
