package com.syrero.bamboodata.stores

import app.util.observableNoInitial
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

/**
 * List of functions:
 * - Saves and recalls a single preference under its key, with the default to use while nothing
 *   is stored
 * - Calls [valueSet] whenever a non-null value is loaded or set
 */
class Cacheable<T>(
        val key: String,
        val default: T,
        val valueSet: (newValue: T) -> Unit = {}
) {
    var value: T? by Delegates.observableNoInitial {
        value?.let { valueSet(it) }
    }

    operator fun getValue(
            thisRef: Any?,
            property: KProperty<*>
    ): T {
        // The prefs are read only while nothing is held, so a stored null is looked up again on
        // the next read.
        if (value == null) {
            value = EncryptedPrefsWrapper.getFromPrefs(key, default)
        }
        return value ?: default
    }

    operator fun setValue(
            thisRef: Any?,
            prop: KProperty<*>,
            value: T
    ) {
        this.value = EncryptedPrefsWrapper.writeToPrefs(key, value)
    }
}
