package accessibility

/**
 * A one-shot event holding a single value, the login flow's name for [ConsumableEvent].
 */
typealias Event<T> = ConsumableEvent<T>
