package app.input

/**
 * Reports the current [InputMode].
 */
interface InputModeSource {
    fun getInputMode(): InputMode
}
