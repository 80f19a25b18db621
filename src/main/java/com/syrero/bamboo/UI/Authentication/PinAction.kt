/*
 * Maps each PIN action to the ordered PinState steps its flow goes through, and every sequence
 * ends in DONE.
 */
package com.syrero.bamboo.UI.Authentication

/**
 * Describes the actions a user can take with a PIN
 */
enum class PinAction {
    CREATE {
        override fun states() = listOf(PinState.CREATE, PinState.CONFIRM, PinState.DONE)
    },
    CHANGE {
        // Adds ENTER_OLD ahead of the same CREATE and CONFIRM steps that CREATE uses.
        override fun states() = listOf(PinState.ENTER_OLD, PinState.CREATE, PinState.CONFIRM, PinState.DONE)
    },
    AUTH {
        override fun states() = listOf(PinState.ENTER, PinState.DONE)
    },
    DELETE {
        override fun states() = listOf(PinState.ENTER, PinState.DONE)
    };

    abstract fun states(): List<PinState>
}
