package events

import accessibility.ConsumableEvent

/**
 * The calendar's name for a one-shot event sent through LiveData: the same type as the plain ConsumableEvent of accessibility,
 * so its LiveData goes wherever the directory repository takes such LiveData.
 */
typealias ViewEvent<T> = ConsumableEvent<T>
