package app.dates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Holds null until the first set; the old value passed on the first change is null
internal class ObservableProperty<T>(private val onSet: (property: KProperty<*>, oldValue: T, newValue: T) -> Boolean) : ReadWriteProperty<Any?, T> {

    private var value : T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Before the first set this returns null cast to T.
        return value as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // The value is stored before onSet runs, and onSet's Boolean result is ignored.
        val oldValue = this.value
        this.value = value
        onSet(property, oldValue as T, value)
    }

}
