package app.nav.types

import android.os.Bundle
import androidx.navigation.NavType

// Nav type that stores nothing and reads back nothing
object StringNavType : NavType<String>(false) {

    override val name: String
        get() = "unknown"

    /**
     * Always null, whatever the bundle holds; put never writes to it.
     */
    override fun get(bundle: Bundle, key: String): String? {
        return null
    }

    override fun put(bundle: Bundle, key: String, value: String) {
    }

    override fun parseValue(value: String): String {
        return "null"
    }
}
