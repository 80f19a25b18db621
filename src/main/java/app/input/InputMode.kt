/*
 * Wraps an Int mode code without a separate object; toString maps 1 to Touch, 2 to Keyboard and
 * any other code to Error. The getters return raw Int codes, not InputMode values.
 */
package app.input

@JvmInline
value class InputMode(private val mode: Int) {

    override fun toString() = describe(mode)

    companion object {
        private val TOUCH = 1
        private val KEYBOARD = 2

        fun getTouch(): Int = TOUCH
        fun getKeyboard(): Int = KEYBOARD

        private fun describe(mode: Int) = when {
            mode == TOUCH -> "Touch"
            mode == KEYBOARD -> "Keyboard"
            else -> "Error"
        }
    }
}
