package app.data.state

/**
 * A one-shot event whose content is a [Resource] (status, data, message): the file screens' name
 * for [ConsumableEvent], read through getContentIfNotHandled().status / .data.
 */
typealias ResourceEvent<T> = ConsumableEvent<T>
