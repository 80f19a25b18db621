package events

import app.data.state.ConsumableEvent

/**
 * The calendar's name for a one-shot event sent through LiveData: the same type as ConsumableEvent,
 * so its LiveData goes wherever the repositories take ConsumableEvent LiveData.
 */
typealias ViewEvent<T> = ConsumableEvent<T>
