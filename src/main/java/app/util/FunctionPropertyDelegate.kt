package app.util

import fi.c_2
import kotlin.reflect.KProperty

/**
 * getter runs on every call to a. No value is ever cached between reads.
 */
class FunctionPropertyDelegate<T>(onGet: () -> T) : c_2<Any?, T> {

    private val getter = onGet

    override fun a(thisRef: Any?, property: KProperty<*>) = getter()
}
