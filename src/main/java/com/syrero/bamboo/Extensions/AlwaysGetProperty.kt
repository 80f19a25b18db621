/*
 * A read-only delegate that calls onGet on every read and caches nothing.
 */
package com.syrero.bamboo.Extensions

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class AlwaysGetProperty<T>(private val onGet:() -> T): ReadOnlyProperty<Any?,T>{
    private var value: T? = null
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return onGet();
    }
}
