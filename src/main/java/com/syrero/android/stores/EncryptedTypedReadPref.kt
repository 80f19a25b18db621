/*
 * Read-only delegate with only getValue, so it can back only val properties. It loads the
 * preference once by key and type, caches it, and falls back to defaultValue while the cache is
 * null.
 */
package com.syrero.android.stores

import kotlin.properties.Delegates
import app.util.observableNoInitial
import java.lang.reflect.Type
import kotlin.reflect.KProperty

class EncryptedTypedReadPref<T>(
    private val key: String,
    private val defaultValue: T,
    private val type: Type,
    private val valueSet: (T) -> Unit = {}
) {
    var value: T? by Delegates.observableNoInitial { _ -> value?.let { valueSet(it) } }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (value == null) {
            value = EncryptedPrefsWrapper.getFromPrefsWithType(key, type, defaultValue)
        }
        return value ?: defaultValue
    }
}
