/*
 * Property delegate like EncryptedPref, except that reads pass the reflected type to
 * getFromPrefsWithType. Writes still go through the untyped putToPrefs, and whatever it returns is
 * cached.
 */
package com.syrero.android.stores

import kotlin.properties.Delegates
import app.util.observableNoInitial
import java.lang.reflect.Type
import kotlin.reflect.KProperty

class EncryptedTypedPref<T>(
    private val key: String,
    private val defaultValue: T,
    private val type: Type,
    private val valueSet: (T) -> Unit = {}
) {
    var value: T? by Delegates.observableNoInitial { _ -> value?.let { valueSet(it) } }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // A null cache triggers a fresh load, whether nothing was read yet or the stored value is
        // null; if the load is also null, defaultValue is returned.
        if (value == null) {
            value = EncryptedPrefsWrapper.getFromPrefsWithType(key, type, defaultValue)
        }
        return value ?: defaultValue
    }

    operator fun setValue(thisRef: Any?, prop: KProperty<*>, value: T) {
        this.value = EncryptedPrefsWrapper.putToPrefs(key, value)
    }
}
