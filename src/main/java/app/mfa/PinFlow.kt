/*
 * Each flow kind yields the PinStep sequence a PIN screen walks through, always ending in DONE.
 * AUTH and DELETE share the same two steps.
 */
package app.mfa

// Ordered PIN entry steps for each kind of PIN flow
enum class PinFlow {
    CREATE {
        // Declared as a getter, so each read builds a new list.
        override val steps: List<PinStep>
            get() = listOf(PinStep.CREATE, PinStep.CONFIRM, PinStep.DONE)
    },
    CHANGE {
        override val steps: List<PinStep>
            get() = listOf(PinStep.ENTER_OLD, PinStep.CREATE, PinStep.CONFIRM, PinStep.DONE)
    },
    AUTH {
        override val steps: List<PinStep>
            get() = listOf(PinStep.ENTER, PinStep.DONE)
    },
    DELETE {
        override val steps: List<PinStep>
            get() = listOf(PinStep.ENTER, PinStep.DONE)
    };

    abstract val steps: List<PinStep>
}
