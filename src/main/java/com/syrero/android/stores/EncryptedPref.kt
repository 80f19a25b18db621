/*
 * Property delegate that caches one encrypted preference in value. It loads the preference through
 * EncryptedPrefsWrapper on the first read and writes through on each assignment.
 */
package com.syrero.android.stores

import kotlin.properties.Delegates
import app.util.observableNoInitial
import kotlin.reflect.KProperty

class EncryptedPref<T>(
    private val key: String,
    private val defaultValue: T,
    private val valueSet: (T) -> Unit = {}
) {
    // The lambda ignores its argument and passes the cached value to valueSet only when that value
    // is non-null.
    var value: T? by Delegates.observableNoInitial { _ -> value?.let { valueSet(it) } }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (value == null) {
            value = EncryptedPrefsWrapper.getFromPrefs(key, defaultValue)
        }
        return value ?: defaultValue
    }

    operator fun setValue(thisRef: Any?, prop: KProperty<*>, value: T) {
        this.value = EncryptedPrefsWrapper.putToPrefs(key, value)
    }
}
