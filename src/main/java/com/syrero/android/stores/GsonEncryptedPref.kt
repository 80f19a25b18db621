/*
 * Delegate that reads an encrypted preference by key and reflected type and caches it in value. On
 * assignment it stores the value as a Gson JSON string.
 */
package com.syrero.android.stores

import com.syrero.android.api.GsonUtil
import kotlin.properties.Delegates
import app.util.observableNoInitial
import java.lang.reflect.Type
import kotlin.reflect.KProperty

class GsonEncryptedPref<T>(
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

    operator fun setValue(thisRef: Any?, prop: KProperty<*>, value: T) {
        val jsonString = GsonUtil.createGson().toJson(value)
        EncryptedPrefsWrapper.putToPrefs(key, jsonString ?: "")
        // The cache keeps the assigned object itself rather than the stored JSON, so later reads
        // return it without deserializing.
        this.value = value
    }
}
