package com.syrero.bamboo.Controllers

import de.greenrobot.event.EventBus

/**
 * The legacy screens' event bus: stores and controllers post messages, registered screens receive
 * them in their onEvent methods. A sticky message stays until cleared, so a screen that registers
 * later still receives the last one of its type.
 */
object Bus {

    val eventBus: EventBus = EventBus.getDefault()

    fun post(event: Any, sticky: Boolean = false) {
        if (sticky) eventBus.postSticky(event) else eventBus.post(event)
    }

    fun clearSticky(event: Any) {
        eventBus.removeStickyEvent(event)
    }
}
