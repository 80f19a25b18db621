/*
 * Holds the current InputMode in Compose state, so composables that read getInputMode recompose
 * after setInputMode replaces the value; setInputMode stores any value without checking it.
 */
package app.input

import androidx.compose.runtime.mutableStateOf

internal class InputModeState(
  initialInputMode: InputMode,
  private val onRequestInputModeChange:
    (InputMode) -> Boolean
) : InputModeSource {

  private val inputModeState = mutableStateOf(
    initialInputMode
  )

  @Suppress("MemberVisibilityCanBePrivate")
  override fun getInputMode(): InputMode {
    return inputModeState.value
  }

  public fun setInputMode(inputMode: InputMode) {
    inputModeState.value = inputMode
  }
}
