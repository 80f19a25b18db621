package com.syrero.bamboodata.helpers

/**
 * The view models post their one-time events (state, loading, alerts, secure screen) as
 * SingleLiveEvent, and the screens observe them as ConsumableEvent: both name the same wrapper.
 */
typealias SingleLiveEvent<T> = accessibility.ConsumableEvent<T>
