package app.nav.types

import android.os.Bundle
import r3.H_2

// Nav type that stores nothing and reads back nothing
object StringNavType : H_2<String>(false) {

    override fun b(): String {
        return "unknown"
    }

    /**
     * Always null, whatever the bundle holds; h never writes to it.
     */
    override fun a(bundle: Bundle, key: String): String? {
        return null
    }

    override fun h(bundle: Bundle, key: String, value: String) {
    }

    override fun f(value: String): String {
        return "null"
    }
}
