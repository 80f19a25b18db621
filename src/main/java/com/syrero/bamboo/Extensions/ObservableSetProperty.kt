package com.syrero.bamboo.Extensions

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that stores each assigned value and then calls [onChange] with the old and new
 * values; when [onChange] returns false the old value is put back.
 */
class ObservableSetProperty<T>(initialValue: T, private val onChange: (KProperty<*>, T, T) -> Boolean) :
    ReadWriteProperty<Any?, T> {

    private var value = initialValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val old = this.value
        this.value = value
        if (!onChange(property, old, value)) this.value = old
    }
}

/**
 * Same as [ObservableSetProperty] with no initial value: until the first assignment it reads as
 * null.
 */
class ObservableSetNoneProperty<T>(private val onChange: (KProperty<*>, T, T) -> Boolean) :
    ReadWriteProperty<Any?, T> {

    private var value: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value as T

    @Suppress("UNCHECKED_CAST")
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val old = this.value as T
        this.value = value
        if (!onChange(property, old, value)) this.value = old
    }
}
