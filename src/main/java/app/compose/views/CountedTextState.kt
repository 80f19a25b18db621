/*
 * Holds a text value and a count as Compose snapshot state, so composables that read them
 * recompose when the setters change them.
 */
package app.compose.views

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

class CountedTextState {
    private val text = mutableStateOf("")
    private val count = mutableIntStateOf(0)

    fun getCount() = count.intValue

    fun setText(newText: String) {
        text.value = newText
    }

    fun setCount(newCount: Int) {
        count.intValue = newCount
    }
}
