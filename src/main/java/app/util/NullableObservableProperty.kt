/*
 * A nullable property delegate that starts at null; each assignment stores the value first and
 * then calls onSet with the old and new values, so onSet already sees the new value.
 */
package app.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NullableObservableProperty<T>(private val onSet: (prop: KProperty<*>, oldValue: T?, newValue: T?) -> Boolean) :
    ReadWriteProperty<Any?, T?> {
    private var value: T? = null
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        val oldValue = this.value
        this.value = value
        onSet(property, oldValue, value)
    }
}
