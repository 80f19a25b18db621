/*
 * Draws a themed single- or multi-line text input around BasicTextField, with an optional label
 * above it, a placeholder, a trailing icon or caption, an end icon and a note. Border colour,
 * label icon and label colours are picked from enablement, the caller-supplied isFocused flag and
 * validationState. Border width and shadow follow the field's real focus, which is read from
 * interactionSource. Taps are watched separately and forwarded to onClick while the field is
 * enabled. TrailingElement draws the divider and the trailing content inside the field's
 * decoration.
 */
package textinput

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import resources.EncoreIcons
import j5.dropShadow
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorMedium

/**
 * Encore text field composable that renders a custom animated border
 * plus an optional label, placeholder, trailing element and note.
 */
@Composable
fun EncoreTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    label: String? = null,
    note: String? = null,
    isNoteAboveTextInput: Boolean = false,
    helperMessage: String? = null,
    iconRes: Int? = null,
    validationState: ValidationState = ValidationState.VALID,
    isFocused: Boolean = false,
    trailingText: String? = null,
    useEndIcon: Boolean = false,
    isSmall: Boolean = false,
    maxLines: Int = 1,
    minLines: Int = maxLines,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: (() -> Unit)? = null,
) {
    // Real keyboard focus, taken from the same interactionSource handed to BasicTextField. It is
    // kept apart from the isFocused parameter, which the caller controls and which may differ.
    val isTextFieldFocused by interactionSource.collectIsFocusedAsState()

    // Token-driven border color evaluation
    val colors = EncoreTheme.colors
    // Branches are checked in order, so the first match wins. Disabled overrides everything, then
    // the caller's isFocused flag. Real focus gives the brand colour only while VALID. For
    // example, a focused, enabled field in ERROR skips the third branch and gets the error colour.
    val borderColor = when {
        !enabled -> colors.border.default
        isFocused -> colors.border.selected
        isTextFieldFocused && validationState == ValidationState.VALID -> companyColorMedium()
        validationState == ValidationState.WARNING -> colors.border.warning
        validationState == ValidationState.ERROR -> colors.border.error
        else -> colors.border.default
    }

    // Shadow token
    val shadowToken = if (isTextFieldFocused) EncoreTheme.shadow.input.focused else EncoreTheme.shadow.input.default
    // Only enablement changes the fill; focus and validation state do not affect it.
    val backgroundColor = if (!enabled) colors.background.disabled else colors.background.default

    // Animate border color changes
    val animatedBorderColor by animateColorAsState(
        targetValue = borderColor,
        animationSpec = tween(300),
        label = "border"
    )
    // Width jumps between the two values without animation, while the colour eases over 300 ms.
    val borderWidth = if (isTextFieldFocused) 1.5.dp else 1.dp

    // The label, the input row and the below-field note are stacked with default spacing between
    // them.
    Column(
        verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.default)
    ) {
        // The label also carries its own bottom padding, which adds to the Column's spacing.
        if (label != null) {
            EncoreInputLabel(
                text = label,
                modifier = Modifier.padding(bottom = EncoreTheme.spacing.default),
                icon = when {
                    // Warning and error icons take precedence over the required icon. No icon
                    // appears when the state is VALID and isFocused is false. Unlike the colours
                    // below, enablement does not hide the icon.
                    validationState == ValidationState.WARNING -> ImageVector.vectorResource(EncoreIcons.exclamationCircle)
                    validationState == ValidationState.ERROR -> ImageVector.vectorResource(EncoreIcons.error)
                    isFocused -> ImageVector.vectorResource(EncoreIcons.required)
                    else -> null
                },
                iconTint = when {
                    // Icon tint and text colour use the same branch order, so the label's icon and
                    // text always match.
                    !enabled -> EncoreTheme.colors.text.disabled
                    validationState == ValidationState.WARNING -> EncoreTheme.colors.text.warning
                    validationState == ValidationState.ERROR -> EncoreTheme.colors.text.error
                    isFocused -> EncoreTheme.colors.text.selected
                    else -> EncoreTheme.colors.text.default
                },
                textColor = when {
                    !enabled -> EncoreTheme.colors.text.disabled
                    validationState == ValidationState.WARNING -> EncoreTheme.colors.text.warning
                    validationState == ValidationState.ERROR -> EncoreTheme.colors.text.error
                    isFocused -> EncoreTheme.colors.text.selected
                    else -> EncoreTheme.colors.text.default
                }
            )
        }
        // Regular sizing defaults, replaced as a group when isSmall is set.
        var intrinsicHeight = 40.dp
        var textSize = EncoreTheme.fontSize.default
        var maxWidth = 280.dp

        // Small mode gives a 32 dp minimum height, a 160 dp width and the small font. It also
        // drops the weight(1f) used below, so the field keeps its own width instead of filling the
        // row.
        if (isSmall) {
            intrinsicHeight = 32.dp
            textSize = EncoreTheme.fontSize.small
            maxWidth = 160.dp
        }
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The size style is used as the base, and only the input text colour is overridden.
            val inputTextStyle = textSize.copy(color = EncoreTheme.colors.text.input)
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = modifier
                    .dropShadow(
                        shape = RoundedCornerShape(EncoreTheme.borderRadius.default),
                        color = animatedBorderColor,
                        shadowTheme = shadowToken
                    )
                    .then(
                        if (!isSmall) Modifier.weight(1f) else Modifier
                    )
                    .background(backgroundColor, RoundedCornerShape(EncoreTheme.borderRadius.default))
                    .border(borderWidth, animatedBorderColor, RoundedCornerShape(EncoreTheme.borderRadius.default))
                    .defaultMinSize(minWidth = maxWidth, minHeight = intrinsicHeight)
                    .pointerInput(enabled, onClick) {
                        // This block restarts whenever enabled or onClick changes, because both
                        // are pointerInput keys. The gesture loop therefore never sees stale
                        // values.
                        awaitEachGesture {
                            // The Initial pass sees the press before BasicTextField does. Nothing
                            // is consumed here, so the field still gets its normal focus and
                            // cursor handling.
                            awaitFirstDown(pass = PointerEventPass.Initial)
                            // The result is null when the gesture is cancelled rather than
                            // released. Such presses do not count as clicks.
                            val up = waitForUpOrCancellation(pass = PointerEventPass.Initial)
                            // The enabled check keeps disabled fields from calling onClick. A null
                            // onClick just makes a tap do nothing.
                            if (up != null && enabled) {
                                onClick?.invoke()
                            }
                        }
                    },
                enabled = enabled,
                readOnly = readOnly,
                textStyle = inputTextStyle,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = maxLines == 1,
                maxLines = maxLines,
                minLines = minLines,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                decorationBox = { innerTextField ->
                    Row(
                        modifier = Modifier
                            .padding(
                                start = EncoreTheme.spacing.extraSmall,
                                end = EncoreTheme.spacing.medium
                            )
                            .height(IntrinsicSize.Min)
                            .width(maxWidth),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The weight lets the text area take the width left over after the
                        // trailing and end elements.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .padding(vertical = EncoreTheme.spacing.small)
                        ) {
                            // Placeholder shown while the field is empty
                            if (value.isEmpty() && helperMessage != null) {
                                // This is drawn before innerTextField in the same Box, so the two
                                // overlap and the typed text sits on top. It shows only when the
                                // value is empty and a helperMessage was given.
                                Text(
                                    text = helperMessage,
                                    style = textSize,
                                    color = EncoreTheme.colors.text.disabled,
                                )
                            }
                            // The actual editable text supplied by BasicTextField. It must be
                            // called exactly once inside the decoration.
                            innerTextField()
                        }
                        // An icon takes priority over trailingText: the run block executes only
                        // when iconRes is null, since let returns Unit otherwise. If both are
                        // null, no trailing element is drawn.
                        iconRes?.let {
                            TrailingElement(
                                isFocused = isSmall,
                                iconRes = iconRes
                            )
                        } ?: run {
                            if (trailingText != null) {
                                TrailingElement(
                                    isFocused = isSmall,
                                    text = trailingText
                                )
                            }
                        }
                        // The end icon is independent of the trailing element and appears after it
                        // when both are enabled.
                        if (useEndIcon){
                            Spacer(modifier = Modifier.width(EncoreTheme.spacing.extraSmall))
                            Icon(
                                painter = painterResource(EncoreIcons.EndIcon),
                                contentDescription = null,
                                tint = EncoreTheme.colors.icon.secondary,
                                modifier = Modifier.size(EncoreTheme.spacing.medium)
                            )
                        }
                    }
                }
            )
            // This note is placed inside the Row, beside the input, rather than in the Column.
            if (note != null && isNoteAboveTextInput) {
                EncoreInputNote(note)
            }
        }

        // Exactly one of these two checks can match, so a note is never drawn twice.
        if (note != null && !isNoteAboveTextInput) {
            EncoreInputNote(note)
        }
    }
}

/**
 * Draws a divider, a small gap, then an icon and/or a caption. It runs inside the decoration Row,
 * so each child lines up horizontally after the text area. Passing both iconRes and text would
 * draw both.
 */
@Composable
private fun TrailingElement(
    isFocused: Boolean,
    iconRes: Int? = null,
    text: String? = null
) {
    // The vertical padding keeps the divider shorter than the field. The height comes from the
    // parent Row's IntrinsicSize.Min constraint.
    VerticalDivider(
        modifier = Modifier.padding(vertical = EncoreTheme.spacing.small),
        thickness = 1.dp,
        color = EncoreTheme.colors.icon.divider
    )
    Spacer(modifier = Modifier.width(EncoreTheme.spacing.extraSmall))
    iconRes?.let {
        // The flag sets the icon's size, not padding: medium spacing when true, large when false.
        val extraPadding = if (isFocused) EncoreTheme.spacing.medium else EncoreTheme.spacing.large
        Icon(
            modifier = Modifier.size(extraPadding),
            painter = painterResource(it),
            contentDescription = null,
            tint = EncoreTheme.colors.icon.primary
        )
    }
    // Captions always use the disabled text colour, whatever the field's state.
    text?.let {
        Text(
            text = it,
            fontWeight = FontWeight.Normal,
            style = EncoreTheme.fontSize.caption,
            color = EncoreTheme.colors.text.disabled,
        )
    }
}
