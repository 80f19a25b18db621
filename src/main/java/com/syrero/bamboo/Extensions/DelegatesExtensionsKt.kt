/*
 * Builds property delegates that pass each newly set value to a callback, or call a supplier on
 * each read.
 */
package com.syrero.bamboo.Extensions

import kotlin.properties.Delegates
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The lambda ignores the property and the old value, calls onSet with the new one and always
 * returns true.
 */
fun <T> Delegates.observableSet(initial: T, onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    ObservableSetProperty<T>(initial) { desc: KProperty<*>, old: T, new: T ->
        onSet(new)
        true
    }

fun <T> Delegates.always(onGet: () -> T) : ReadOnlyProperty<Any?, T>  =
    AlwaysGetProperty<T>(onGet)

fun <T> Delegates.observableSet(onSet: (T) -> Unit) : ReadWriteProperty<Any?, T> =
        ObservableSetNoneProperty<T> { desc: KProperty<*>, old: T, new: T ->
            onSet(new)
            true
        }
