package app.data.state

/**
 * The state of a one-off action (loading, success or error) handed out once: the repositories'
 * name for [ConsumableEvent], which the screens observe.
 */
typealias ActionState<T> = ConsumableEvent<T>
