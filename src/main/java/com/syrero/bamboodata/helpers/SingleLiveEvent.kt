package com.syrero.bamboodata.helpers

import accessibility.ConsumableEvent

/**
 * The view models' one-shot LiveData payload is the consumable event wrapper: handed out once by
 * consume(), always readable through peekContent().
 */
typealias SingleLiveEvent<T> = ConsumableEvent<T>
