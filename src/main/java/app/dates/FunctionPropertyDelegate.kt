package app.dates

import delegates.ViewBindingProperty
import kotlin.reflect.KProperty

class FunctionPropertyDelegate<T>(private val onGet: () -> T) : ViewBindingProperty<Any?, T> {
    /**
     * Calls onGet on every read, so nothing is cached between reads.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return onGet()
    }
}
