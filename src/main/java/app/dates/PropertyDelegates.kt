/*
 * Adapts a one-argument callback to ObservableProperty, passing only the new value and always
 * reporting true.
 */
package app.dates

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

fun <T> Delegates.observable(onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    ObservableProperty<T> { prop, old, new -> onSet(new).let { true } }
