package com.syrero.bamboodata.stores

import app.util.observableNoInitial
import kotlin.properties.Delegates
import java.lang.reflect.Type
import kotlin.reflect.KProperty

/**
 * List of functions:
 * - Saves and recalls preference defined with its APP preference key, its type,
 *   and the default value to use.
 * - Calls [valueSet] whenever a non-null value is set
 */
class CacheableList<T>(
        val key: String,
        val default: T,
        val type: Type,
        val valueSet: (newValue: T) -> Unit = {},
) {
    // The observer runs on every assignment, including the first load in getValue. Null
    // assignments are skipped, so valueSet only ever gets non-null values.
    var value: T? by Delegates.observableNoInitial {
        value?.apply { valueSet(this) }
    }

    open operator fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): T {
        if(value == null) {
            value = EncryptedPrefsWrapper.getFromPrefs(key, type, default)
        }
        return value ?: default
    }

    open operator fun setValue(
            thisRef: Any?,
            prop: KProperty<*>,
            value: T
    ) {
        // writeToPrefs returns its argument, so the persisted value is the one assigned, and
        // assigning it fires valueSet.
        this.value = EncryptedPrefsWrapper.writeToPrefs(key, value)
    }
}
