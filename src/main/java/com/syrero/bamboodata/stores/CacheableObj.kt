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
class CacheableObj<T>(
        val key: String,
        val default: T,
        val type: Type,
        val valueSet: (newValue: T) -> Unit = {}
) {
    var value: T? by Delegates.observableNoInitial {
        value?.apply { valueSet(this) }
    }

    open operator fun getValue(
            thisRef: Any?,
            property: KProperty<*>
    ): T {
        // A null value means "not loaded yet". Assigning the loaded value triggers valueSet.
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
        // writeToPrefs returns its argument, so this assignment stores the same value and fires
        // valueSet.
        this.value = EncryptedPrefsWrapper.writeToPrefs(key, value)
    }
}
