package app.util

import delegates.ObservableDefaults
import kotlin.properties.ReadWriteProperty

/**
 * Only the new value reaches onSet, and the change callback always returns true.
 */
fun <T> ObservableDefaults.observable(
    initial: T,
    onSet: (newValue: T) -> Unit
): ReadWriteProperty<Any?, T> =
    ChangeCallbackProperty(initial) { _, _, new ->
        onSet(new)
        true
    }

fun <T> ObservableDefaults.observableNoInitial(
    onSet: (newValue: T) -> Unit
): ReadWriteProperty<Any?, T> =
    LateChangeCallbackProperty<T> { _, _, new ->
        onSet(new)
        true
    }
