/*
 * Provides a Compose text that reports taps on annotated spans, and a builder that marks one
 * substring of a plain string as such a span. buildClickableText stores the marked substring
 * itself as the annotation item under a tag, so ClickableAnnotatedText with the same tag passes
 * that substring to onClick. The composable keeps the latest text layout in state so that its tap
 * handler can turn a touch position into a character offset.
 */
package encore.text

import android.annotation.SuppressLint
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import app.encore.theme.EncoreTheme

/**
 * Draws [text] with [style] and, on tap, calls [onClick] with the item of the first string
 * annotation tagged [tag] at the tapped position.
 *
 * @param modifier Additional modifiers to apply.
 */
@Composable
fun ClickableAnnotatedText(
    text: AnnotatedString,
    style: TextStyle = EncoreTheme.fontSize.body,
    tag: String = "CLICKABLE",
    onClick: (String) -> Unit,
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier
) {
    // Filled by onTextLayout after layout; while it is still null, taps do nothing.
    val layoutResultState = remember {
        mutableStateOf<TextLayoutResult?>(null)
    }

    // A new handler is built whenever text, tag or onClick changes.
    var pointerInputHandler = remember(text, tag, onClick) {
        val pointerHandler = PointerInputEventHandler {
            detectTapGestures(
                onTap = {
                    layoutResultState.value?.let { layoutResult ->
                        val position = layoutResult.getOffsetForPosition(it)
                        // Start and end are both the tapped offset, so only annotations covering
                        // that character match; the first one listed wins, and a tap outside any
                        // annotation does nothing.
                        text.getStringAnnotations(tag, position, position).firstOrNull()?.let { stringAnnotation ->
                            onClick(stringAnnotation.item)
                        }
                    }
                }
            )
        }
        pointerHandler
    }

    Text(
        text = text,
        modifier = modifier.pointerInput(
            key1 = text,
            block = pointerInputHandler
        ),
        style = style,
        onTextLayout = {
            layoutResultState.value = it
        }
    )
}

/**
 * Builds [fullText] with the first occurrence of [clickableText] drawn in [clickableColor] and
 * annotated with [tag]. If [clickableText] does not occur, [fullText] is appended unchanged.
 */
fun buildClickableText(fullText: String, clickableText: String, clickableColor: Color, tag: String = "CLICKABLE"): AnnotatedString {
    return AnnotatedString.Builder().apply {
        // Example: "Read terms now" with "terms" gives start 5 and end 10, appending "Read ", the
        // styled "terms", then " now". An empty clickableText is found at 0, giving an empty span
        // before the whole text.
        val startOfLink = fullText.indexOf(clickableText)
        if (startOfLink >= 0) {
            val endOfLink = startOfLink + clickableText.length
            // The guards here and below skip empty appends when the match sits at the very start
            // or end.
            if (startOfLink > 0) {
                append(fullText.substring(0, startOfLink))
            }
            appendClickable(clickableText, clickableColor, tag = tag)
            if (endOfLink < fullText.length) {
                append(fullText.substring(endOfLink))
            }
        } else {
            append(fullText)
        }
    }.toAnnotatedString()
}

private fun AnnotatedString.Builder.appendClickable(text: String, clickableColor: Color, tag: String) {
    // The annotation is pushed before the style and popped after it, so both cover exactly the
    // appended text.
    pushStringAnnotation(tag = tag, annotation = text)

    val styleIndex = pushStyle(
        SpanStyle(
            color = clickableColor,
            textDecoration = TextDecoration.None
        )
    )

    try {
        append(text)
    } finally {
        // Runs even if append throws, so the style is closed before the annotation pop below.
        pop(styleIndex)
    }

    // Pops the string annotation pushed at the start of this function.
    pop()
}
