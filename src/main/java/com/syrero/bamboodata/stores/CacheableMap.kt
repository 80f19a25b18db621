package com.syrero.bamboodata.stores

import app.util.observableNoInitial
import com.syrero.bamboodata.api.GsonUtil
import kotlin.properties.Delegates
import java.lang.reflect.Type
import kotlin.reflect.KProperty

/**
 * List of functions:
 * - Saves and recalls preference defined with its APP preference key, its type,
 *   and the default value to use.
 * - Calls [valueSet] whenever a non-null value is set
 */
class CacheableMap<T>(
        val key: String,
        val default: T,
        val type: Type,
        val valueSet: (newValue: T) -> Unit = {}
) {
    // The observer runs on every assignment, including the load in getValue. Null is skipped, so
    // valueSet only gets non-null values.
    var value: T? by Delegates.observableNoInitial {
        value?.apply { valueSet(this) }
    }

    open operator fun getValue(
            thisRef: Any?,
            property: KProperty<*>
    ): T {
        if(value == null) {
            // The map is stored as a JSON string. A non-primitive default takes the Gson branch of
            // getFromPrefs, which parses that string back using type.
            value = EncryptedPrefsWrapper.getFromPrefs(key, type, default)
        }
        return value ?: default
    }

    open operator fun setValue(
            thisRef: Any?,
            prop: KProperty<*>,
            value: T
    ) {
        // Serialized here because the stored form must be the JSON string that getFromPrefs
        // parses.
        val mapping = GsonUtil.createGson().toJson(value)
        EncryptedPrefsWrapper.writeToPrefs(key, mapping ?: "")
        // Assigned after the write, so valueSet runs only once the map is persisted.
        this.value = value
    }
}
