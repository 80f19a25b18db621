/*
 * Property delegate that loads a value lazily by property name, writes each assignment to default
 * shared preferences, and calls valueSet after a successful load or any assignment. Subclasses
 * supply getFromCache; the base version returns null, so reads then return defaultValue.
 */
package com.syrero.bamboo.Lib

import com.syrero.bamboo.App
import com.syrero.bamboo.Extensions.getDefaultSharedPreferences
import com.syrero.bamboo.Extensions.putAny

import kotlin.reflect.KProperty

open class CachableDelegate<T>(val defaultValue:T, val valueSet:(T?) -> Unit = {}) {
    var value: T? = null

    operator fun getValue(thisRef: Any?, prop: KProperty<*>): T {
        // While the in-memory value is null, every read asks the cache again.
        if (this.value == null) {
            this.value = getFromCache(prop.name)
            if (this.value != null) {
                valueSet(this.value)
            }
        }
        return this.value ?: defaultValue
    }

    open operator fun setValue(thisRef: Any?, prop: KProperty<*>, value: T) {
        this.value = value
        cache(prop.name, value)
        valueSet(this.value)
    }

    // This function declares its own T, which shadows the class's, so putAny receives a value of
    // any type.
    fun <T> cache(key: String, value: T) {
        val sharedPrefs = getDefaultSharedPreferences(App.context)
        sharedPrefs.putAny(key, value)
    }

    open fun getFromCache(key: String): T? {
        return null
    }
}
