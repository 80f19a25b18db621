package app.data.state

import accessibility.ConsumableEvent

/**
 * A one-shot event holding a single value, the repositories' name for [ConsumableEvent].
 */
typealias SingleEvent<T> = ConsumableEvent<T>
