package com.syrero.bamboodata.helpers

import accessibility.ConsumableEvent

/**
 * The view models' name for the one-shot event wrapper that the base activity and fragment
 * observe: the same class as [ConsumableEvent].
 */
typealias SingleLiveEvent<T> = ConsumableEvent<T>
