/*
 * Adapts single-argument onSet callbacks to the three-argument callbacks of
 * ObservableValueProperty and ObservableProperty, ignoring the first two arguments and always
 * answering true.
 */
package app.util

import app.dates.ObservableProperty
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

fun <T> Delegates.observable(
    initial: T,
    onSet: (newValue: T) -> Unit
): ReadWriteProperty<Any?, T> =
    ObservableValueProperty(initial) { _, _, new ->
        onSet(new)
        true
    }

fun <T> Delegates.observableNoInitial(
    onSet: (newValue: T) -> Unit
): ReadWriteProperty<Any?, T> =
    ObservableProperty<T> { _, _, new ->
        onSet(new)
        true
    }
