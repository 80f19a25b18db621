package app.dates

import fi.a_2
import kotlin.properties.ReadWriteProperty

/**
 * The callback receives only the new value, after it has been stored.
 */
fun <T> a_2.observable(onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    ObservableProperty<T> { prop, old, new -> onSet(new).let { true } }
