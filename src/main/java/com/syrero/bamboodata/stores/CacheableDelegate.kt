package com.syrero.bamboodata.stores

import kotlin.reflect.KProperty

/**
 * List of functions:
 * - Saves and recalls individual preferences
 * - Calls [valueSet] whenever a value is loaded from the cache or set
 */
open class CacheableDelegate<T>(
        val defaultValue: T,
        callback: (newValue: T) -> Unit = {}
) {

    // Called after a value is loaded from the cache in getValue and after every setValue, so
    // observers also see values restored at startup.
    val valueSet: (newValue: T) -> Unit = callback

    var value: T? = null

    operator fun getValue(
            thisRef: Any?,
            prop: KProperty<*>
    ): T {
        // A null value means "not loaded yet", so a missing cache entry is looked up again on
        // every read and defaultValue is never stored.
        if (value == null) {
            value = getFromCache(prop.name)
            if (value != null) {
                valueSet(value!!)
            }
        }
        return value ?: defaultValue
    }

    open operator fun setValue(
            thisRef: Any?,
            prop: KProperty<*>,
            value: T
    ) {
        this.value = value
        cache(prop.name, value)
        valueSet(value)
    }

    // This T is the function's own type parameter, not the class's T.
    private fun <T> cache(key: String, value: T) {
        EncryptedPrefsWrapper.writeToPrefs(key, value)
    }

    /**
     * Returns the cached value for [key]; null unless overridden.
     */
    open fun getFromCache(key: String): T? = null
}
