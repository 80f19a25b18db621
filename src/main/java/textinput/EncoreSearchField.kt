/*
 * Draws a single-line search input whose look follows focus: one interaction source reports focus,
 * which switches the shadow, thickens the border from 1 dp to 1.5 dp and fades a cancel button in
 * beside the field. The text is held by the caller, so the field only shows value and forwards
 * each edit to onValueChange. Pressing cancel clears focus before calling onCancel, so the
 * focus-driven styling and the button both revert.
 */
package textinput

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import encore.R
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.buttons.EncoreButton
import app.encore.theme.EncoreTheme
import j5.dropShadow

/**
 * Nothing is stored here, so typed text appears only once the caller passes it back as value.
 * onFocusChange is fed by the onFocusChanged modifier, separately from the interaction source that
 * drives the visual state.
 */
@Composable
fun EncoreSearchField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    onCancel: () -> Unit = { },
    onFocusChange: (Boolean) -> Unit = {}
) {
    // Remembered so the same source survives recomposition; BasicTextField emits its focus
    // interactions into it, and the next line reads them.
    var interactionSource = remember { MutableInteractionSource() }
    // Becomes true when the text field gains focus and switches shadow, border width and cancel
    // button visibility together.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Read here and passed down so the cancel click can clear focus from the field.
    val focusController = LocalFocusManager.current
    var shadow =
        if (isFocused) EncoreTheme.shadow.input.focusedEdit else EncoreTheme.shadow.input.unfocusedEdit
    val borderSize = if (isFocused) 1.5.dp else 1.dp
    val borderColor = EncoreTheme.colors.client.outlineVariant
    val textStyle = EncoreTheme.fontSize.medium

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.smallGap)
    ) {
        // Shadow is applied before background and border so it is drawn under them, all with the
        // same rounded shape. Weight 1f gives the field all width the Row has left, so it narrows
        // while the cancel button is shown.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.onFocusChanged { focusState -> onFocusChange(focusState.isFocused) }
                .dropShadow(RoundedCornerShape(EncoreTheme.border.regular), borderColor, shadow)
                .background(
                    EncoreTheme.colors.surface.surfaceBase,
                    RoundedCornerShape(EncoreTheme.border.regular)
                )
                .border(
                    borderSize,
                    borderColor,
                    RoundedCornerShape(EncoreTheme.border.regular)
                )
                .defaultMinSize(minHeight = 48.dp)
                .weight(1f),
            textStyle = textStyle.copy(color = EncoreTheme.colors.text.base),
            singleLine = true,
            interactionSource = interactionSource,
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier.padding(horizontal = EncoreTheme.spacing.mediumGap).height(IntrinsicSize.Min),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.innerItems)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.magnifying_glass),
                        contentDescription = null,
                        modifier = Modifier.size(EncoreTheme.spacing.mediumIcon),
                        tint = EncoreTheme.colors.icon.baseBrightAccent
                    )
                    Box(Modifier.weight(1f).padding(vertical = EncoreTheme.spacing.smallGap)) {
                        // The placeholder appears only when the text is empty and a placeholder
                        // was given; it shares the Box with the inner field, so the two overlap.
                        if (value.isEmpty() && placeholder != null) {
                            Text(
                                text = placeholder,
                                color = EncoreTheme.colors.text.placeholder,
                                style = textStyle,
                            )
                        }
                        // Draws the editable text and cursor; the decoration box must call it
                        // exactly once.
                        innerTextField()
                    }
                }
            }
        )
        // Visibility follows isFocused, so the button fades in on focus and out once focus is
        // lost.
        AnimatedVisibility(
            visible = isFocused,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            CancelButton(focusController, onCancel)
        }
    }
}

/**
 * Clears focus with force set to true before calling onClick, so isFocused turns false and the
 * button hides even if onClick does nothing.
 */
@Composable
private fun CancelButton(
    focusController: FocusManager,
    onClick: () -> Unit
) {
    EncoreButton(
        text = stringResource(R.string.cancel),
        style = ButtonStyle.TextStandalone,
        size = ButtonSize.Large,
        onClick = {
            focusController.clearFocus(true)
            onClick()
        }
    )
}
