/*
 * Writes single values to SharedPreferences, each through its own editor applied at once. put
 * picks the typed setter from the value's runtime type and serializes any other value to JSON.
 */
package app.util

import android.content.SharedPreferences
import com.syrero.bamboodata.api.GsonUtil

private fun SharedPreferences.getEditor(): SharedPreferences.Editor {
    return edit()
}
private fun SharedPreferences.Editor.applyEditor() {
    apply()
}
fun SharedPreferences.put(key: String, value: Any?) {
    when (value) {
        is String -> {
            putString(key, value)
        }
        is Int -> {
            putInt(key, value)
        }
        is Long -> {
            putLong(key, value)
        }
        is Float -> {
            putFloat(key, value)
        }
        is Boolean -> {
            putBoolean(key, value)
        }
        else -> {
            putJson(key, value)
        }
    }
}
fun SharedPreferences.putString(key: String, value: String) {
    getEditor().putString(key, value).applyEditor()
}
fun SharedPreferences.putInt(key: String, value: Int) {
    getEditor().putInt(key, value).applyEditor()
}
fun SharedPreferences.putLong(key: String, value: Long) {
    getEditor().putLong(key, value).applyEditor()
}
fun SharedPreferences.putFloat(key: String, value: Float) {
    getEditor().putFloat(key, value).applyEditor()
}
fun SharedPreferences.putBoolean(key: String, value: Boolean) {
    getEditor().putBoolean(key, value).applyEditor()
}
fun SharedPreferences.putJson(key: String, value: Any?) {
    val gson = GsonUtil.instance.createGson()
    getEditor().putString(key, gson.toJson(value)).applyEditor()
}
fun SharedPreferences.clearAll() {
    // Uses commit, which writes synchronously, while every put helper uses apply.
    getEditor().clear().commit()
}
