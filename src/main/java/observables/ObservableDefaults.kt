package observables

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

/**
 * Property delegates whose callback gets only the new value.
 */
object ObservableDefaults {
    /** Starts at initial; every later assignment calls onSet with the new value. */
    fun <T> observable(initial: T, onSet: (newValue: T) -> Unit): ReadWriteProperty<Any?, T> =
        Delegates.observable(initial) { _, _, new -> onSet(new) }
}
