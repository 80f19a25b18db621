package bamboo.compose.inputs

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.encore.theme.defaultFontFamily as AppFontFamily

/**
 * Shows a single-line decimal input whose font starts at textSize and shrinks until the current
 * text fits the available width. The text is owned by the caller, and every edit is reported
 * through inputValueChanged.
 */
@Composable
fun AutoSizeTextField(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource,

    inputValue: TextFieldValue,

    textSize: TextUnit = 50.sp,
    backgroundColor: Color = Color.White,
    textColor: Color = Color.Black,

    onDoneKeyboardAction: () -> Unit,
    inputValueChanged: (TextFieldValue) -> Unit
) {
    BoxWithConstraints(
        modifier = modifier.fillMaxWidth()
    ) {
        // Mutable so the shrink loop can lower it. calculateIntrinsics reads it through the
        // closure, so each new measurement uses the latest size.
        var currentTextSize = textSize

        // Measures the input text with the current font size.
        @Composable
        fun calculateIntrinsics(): ParagraphIntrinsics = ParagraphIntrinsics(
            text = inputValue.text,
            style = TextStyle(
                fontSize = currentTextSize,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Start
            ),
            density = LocalDensity.current,
            fontFamilyResolver = createFontFamilyResolver(LocalContext.current)
        )

        // maxIntrinsicWidth is the width of the text laid out on one line without wrapping, which
        // matches the singleLine field below.
        var intrinsics = calculateIntrinsics()

        // Make the available width slightly smaller than the parent's.
        val parentWidth = with(LocalDensity.current) {
            // maxWidth comes from the incoming constraints in dp and is converted to pixels here,
            // so the 100 that follows is subtracted in pixels, not dp.
            maxWidth.toPx()
        } - 100

        // Keep decreasing inputValue font size until it fits the parent's width.
        while (intrinsics.maxIntrinsicWidth > parentWidth) {
            // Each pass scales the size by 0.9, so after n passes it is textSize × 0.9^n, for
            // example 50sp, then 45sp, 40.5sp and 36.45sp.
            currentTextSize *= 0.9f
            // The text is measured again at the smaller size so the loop condition compares
            // against the new width.
            intrinsics = calculateIntrinsics()
        }

        // This shadows the textModifier parameter. The 16dp padding on each side is not subtracted
        // from the width budget above, which only has the fixed 100 px margin.
        val textModifier = textModifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(backgroundColor)
        // Uses the shrunken size and the same font family as the measurement. Only the alignment
        // differs.
        val textStyle = TextStyle(
            fontSize = currentTextSize,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center
        )
        // This shadows the textColor parameter and is used only as the cursor brush. The repeated
        // stops at 0.20 and 0.80 make hard edges, so the colour shows only between 20% and 80% of
        // the width.
        val textColor = Brush.horizontalGradient(
            0.0f to Color.Transparent,
            0.20f to Color.Transparent,
            0.20f to textColor,

            0.80f to textColor,
            0.80f to Color.Transparent,
            1.0f to Color.Transparent
        )
        val keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            autoCorrect = false,
            keyboardType = KeyboardType.Decimal,
            imeAction = ImeAction.Done
        )
        // Done is the IME action set above, so pressing it calls onDoneKeyboardAction.
        val keyboardActions = KeyboardActions(
            onDone = { onDoneKeyboardAction() }
        )

        // The field shows only inputValue. A typed change appears only after the caller passes the
        // new value back, and that recomposition also re-runs the size fitting.
        BasicTextField(
            value = inputValue,
            onValueChange = { inputValueChanged(it) },
            modifier = textModifier,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            interactionSource = interactionSource,
            cursorBrush = textColor,
        )
    }
}
