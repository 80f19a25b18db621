/*
 * Each PIN entry step carries its screen heading, and matches compares a first entry with its
 * confirmation.
 */
package app.mfa

enum class PinStep {
    CREATE {
        override val text: String
            get() = "Create your PIN"
    },
    CONFIRM {
        override val text: String
            get() = "Confirm your PIN"
    },
    ENTER {
        override val text: String
            get() = "Enter your PIN"
    },
    ENTER_OLD {
        override val text: String
            get() = "Enter your old PIN"
    },
    DONE {
        override val text: String
            get() = "Success"
    };

    /**
     * Gives the same result for every step. A null pin never matches, because confirm cannot be
     * null.
     */
    fun matches(pin: String?, confirm: String): Boolean {
        return pin == confirm
    }

    abstract val text: String
}
