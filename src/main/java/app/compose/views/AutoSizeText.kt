/*
 * Links two remembered states to the Text's layout callback. Each layout that wraps swaps in a
 * smaller style, which recomposes and lays out again. The first layout that fits turns drawing on.
 */
package app.compose.views

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import theme2.getLocalColors

/**
 * Shrinks the font size by 10% on each layout pass until no line of the text wraps.
 * Nothing is drawn until it fits.
 */
@Composable
fun AutoSizeText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = LocalTextStyle.current,
    color: Color = getLocalColors().current.text
) {
    var shouldDraw by remember { mutableStateOf(false) }
    // This is keyed on style, so a new style from the caller restarts at the caller's size.
    // shouldDraw is not reset.
    var textStyle by remember(style) { mutableStateOf(style) }

    Text(
        text,
        modifier = modifier.drawWithContent {
            if (shouldDraw) {
                drawContent()
            }
        },
        color = color,
        style = textStyle,
        onTextLayout = { result ->
            if (result.lineCount > text.lines().size) {
                // Explicit newlines count as allowed lines. For example, two-line text laid out as
                // three lines shrinks from 16sp to 14.4sp and is measured again.
                textStyle = textStyle.copy(
                    fontSize = textStyle.fontSize * 0.9
                )
            } else {
                // This stays true for later layouts too, so text that grows afterwards is shrunk
                // while it is already visible.
                shouldDraw = true
            }
        }
    )
}
