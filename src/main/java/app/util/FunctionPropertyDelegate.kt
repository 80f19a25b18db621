package app.util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * getter runs on every call to getValue. No value is ever cached between reads.
 */
class FunctionPropertyDelegate<T>(onGet: () -> T) : ReadOnlyProperty<Any?, T> {

    private val getter = onGet

    override fun getValue(thisRef: Any?, property: KProperty<*>) = getter()
}
