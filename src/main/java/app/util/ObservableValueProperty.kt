/*
 * A non-null counterpart with a given initial value; each assignment, even of an equal value,
 * stores first and then calls onSet, so the callback already reads the new value.
 */
package app.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ObservableValueProperty<T>(initialValue: T, private val onSet: (prop: KProperty<*>, oldValue: T, newValue: T) -> Boolean) :
    ReadWriteProperty<Any?, T> {
    private var value = initialValue
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val oldValue = this.value
        this.value = value
        onSet(property, oldValue, value)
    }
}
