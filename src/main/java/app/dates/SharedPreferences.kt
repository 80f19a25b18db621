/*
 * Each setter opens a fresh editor, puts one key and applies it asynchronously, while clearAll
 * commits synchronously. putValue dispatches on the runtime type: String, Int, Long, Float and
 * Boolean go to the typed setters. Anything else, including Double and null, is stored as JSON
 * text from GsonUtil's Gson.
 */
package app.dates

import android.content.SharedPreferences
import com.syrero.android.api.GsonUtil

fun SharedPreferences.clearAll() {
    editor().clear().commit()
}

fun SharedPreferences.putValue(key: String, value : Any?) {
    when (value) {
        is String -> putString(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Float -> putFloat(key, value)
        is Boolean -> putBoolean(key, value)
        else -> putObjectAsJson(key, value)
    }
}

fun SharedPreferences.putString(key: String, value: String?) {
    editor().putString(key, value).applyEditor()
}

fun SharedPreferences.putInt(key: String, value: Int) {
    editor().putInt(key, value).applyEditor()
}

fun SharedPreferences.putLong(key: String, value: Long) {
    editor().putLong(key, value).applyEditor()
}

fun SharedPreferences.putFloat(key: String, value: Float) {
    editor().putFloat(key, value).applyEditor()
}

fun SharedPreferences.putBoolean(key: String, value: Boolean) {
    editor().putBoolean(key, value).applyEditor()
}

fun SharedPreferences.putObjectAsJson(key: String, value : Any?) {
    // Gson writes null as the text "null", so a null value leaves a string under the key rather
    // than removing it.
    val valueString = GsonUtil.createGson().toJson(value)
    editor().putString(key, valueString).applyEditor()
}

private fun SharedPreferences.editor(): SharedPreferences.Editor {
    return edit()
}

private fun SharedPreferences.Editor.applyEditor() {
    this.apply()
}
