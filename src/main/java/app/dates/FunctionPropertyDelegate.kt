/*
 * A read-only property delegate that calls the supplied function on every read and keeps no cached
 * value.
 */
package app.dates

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FunctionPropertyDelegate<T>(private val onGet: () -> T) : ReadOnlyProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return onGet()
    }
}
