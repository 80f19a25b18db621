/*
 * Renders themed Material 3 text fields: a public entry picks a field color from the enabled and
 * error flags, then hands every argument to a filled or an outlined variant. Both variants build
 * the same slots through shared helpers: label, leading icon, and a trailing row holding an
 * optional icon plus an animated clear button. The clear button empties the text through the
 * caller's onValueChange and then refocuses the field. It does this through the FocusRequester
 * that the variant attaches to the field's modifier. A separate full-screen field asks for focus
 * whenever its enabled flag turns true.
 */
package bamboo.compose.inputs

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import app.compose.companyColor
import app.compose.images.SizedImage
import app.compose.images.IconSize
import com.syrero.bamboodata.DrawableIds
import theme2.LocalColors

/**
 * The caller owns the text: the field only reports edits through onValueChange, so value must be
 * updated by the caller or typing has no visible effect. Because the disabled check comes first,
 * enabled=false with isError=true still yields textPrimary.
 */
@Composable
fun BambooEditText(
	modifier: Modifier = Modifier,
	value: String,
	onValueChange: (String) -> Unit,
	@DrawableRes leadingIconRes: Int? = null,
	@DrawableRes trailingIconRes: Int? = null,
	label: String = "",
	placeholder: String? = null,
	minLines: Int = 1,
	singleLine: Boolean = true,
	supportingText: String? = null,
	enabled: Boolean = true,
	readOnly: Boolean = false,
	isError: Boolean = false,
	filled: Boolean = false,
	suffix: String? = null,
	keyboardType: KeyboardType = KeyboardType.Text,
	keyboardActions: KeyboardActions = KeyboardActions.Default,
	visualTransformation: VisualTransformation = VisualTransformation.None,
	textColor: Color = companyColor()
) {
	// Disabled fields use the primary text color, errors override the given color
	val fieldColor = if (!enabled) {
		LocalColors.current.textPrimary
	} else if (isError) {
		LocalColors.current.getError()
	} else {
		textColor
	}

	// Both branches receive identical arguments, except that textColor is replaced by the derived
	// fieldColor.
	if (filled) {
		BambooFilledTextField(
			modifier = modifier,
			value = value,
			onValueChange = onValueChange,
			leadingIconRes = leadingIconRes,
			trailingIconRes = trailingIconRes,
			label = label,
			placeholder = placeholder,
			minLines = minLines,
			singleLine = singleLine,
			supportingText = supportingText,
			enabled = enabled,
			readOnly = readOnly,
			isError = isError,
			suffix = suffix,
			keyboardType = keyboardType,
			keyboardActions = keyboardActions,
			visualTransformation = visualTransformation,
			textColor = fieldColor,
		)
	} else {
		BambooOutlinedTextField(
			modifier = modifier,
			value = value,
			onValueChange = onValueChange,
			leadingIconRes = leadingIconRes,
			trailingIconRes = trailingIconRes,
			label = label,
			placeholder = placeholder,
			minLines = minLines,
			singleLine = singleLine,
			supportingText = supportingText,
			enabled = enabled,
			readOnly = readOnly,
			isError = isError,
			suffix = suffix,
			keyboardType = keyboardType,
			keyboardActions = keyboardActions,
			visualTransformation = visualTransformation,
			textColor = fieldColor,
		)
	}
}

/**
 * Every container color is the theme surface, and the underline matches surface when unfocused or
 * disabled. The indicator therefore only shows, in textColor, while the field has focus.
 */
@Composable
private fun BambooFilledTextField(
	modifier: Modifier,
	value: String,
	onValueChange: (String) -> Unit,
	@DrawableRes leadingIconRes: Int?,
	@DrawableRes trailingIconRes: Int?,
	label: String,
	placeholder: String?,
	minLines: Int,
	singleLine: Boolean,
	supportingText: String?,
	enabled: Boolean,
	readOnly: Boolean,
	isError: Boolean,
	suffix: String?,
	keyboardType: KeyboardType,
	keyboardActions: KeyboardActions,
	visualTransformation: VisualTransformation,
	textColor: Color,
) {
	// Remembered so the same requester survives recomposition; it is attached to the field below
	// and reused by the clear button to return focus.
	val focusRequester = remember { FocusRequester() }

	val keyboardOptions = KeyboardOptions(
		keyboardType = keyboardType
	)

	val colors = TextFieldDefaults.colors(
		focusedContainerColor = LocalColors.current.surface,
		unfocusedContainerColor = LocalColors.current.surface,
		disabledContainerColor = LocalColors.current.surface,
		cursorColor = textColor,
		focusedIndicatorColor = textColor,
		unfocusedIndicatorColor = LocalColors.current.surface,
		disabledIndicatorColor = LocalColors.current.surface,
		focusedLabelColor = textColor,
		unfocusedLabelColor = LocalColors.current.textSecondary,
		disabledLabelColor = LocalColors.current.textSecondary,
		focusedPlaceholderColor = LocalColors.current.textHint,
		unfocusedPlaceholderColor = LocalColors.current.textHint,
		disabledPlaceholderColor = LocalColors.current.textHint,
		focusedSupportingTextColor = textColor,
		unfocusedSupportingTextColor = LocalColors.current.textSecondary,
		disabledSupportingTextColor = textColor,
		errorSupportingTextColor = textColor,
	)

	// Passed to the trailing slot so the clear button stays hidden on disabled or read-only
	// fields, whose text the user cannot change.
	val enabledEditable = enabled && !readOnly

	// The label needs a non-empty string and the placeholder needs a non-null, non-empty one,
	// while supportingText and suffix are checked only for null. An empty string still creates
	// those slots. singleLine is forced off whenever minLines is not 1: minLines=3 with
	// singleLine=true gives a multi-line field. The trailing slot is always a lambda, so it is
	// present even with no icon and no text.
	TextField(
		value = value,
		onValueChange = onValueChange,
		trailingIcon = trailingIcon(
			icon = trailingIconRes,
			color = textColor,
			focusRequester = focusRequester,
			minLines = minLines,
			value = value,
			enabled = enabledEditable,
			onClear = { onValueChange("") }
		),
		modifier = modifier
			.focusRequester(focusRequester = focusRequester)
			.fillMaxWidth(),
		enabled = enabled,
		readOnly = readOnly,
		label = if (label.isNotEmpty()) {
			{ LabelContent(label) }
		} else null,
		placeholder = if (!placeholder.isNullOrEmpty()) {
			{ Text(text = placeholder) }
		} else null,
		leadingIcon = leadingIcon(leadingIconRes, textColor),
		supportingText = if (supportingText != null) {
			{ Text(text = supportingText) }
		} else null,
		suffix = if (suffix != null) {
			{ Text(text = suffix) }
		} else null,
		isError = isError,
		visualTransformation = visualTransformation,
		keyboardOptions = keyboardOptions,
		keyboardActions = keyboardActions,
		singleLine = minLines == 1 && singleLine,
		minLines = minLines,
		colors = colors
	)
}

/**
 * Same slot and focus wiring as the filled variant. Only the colors differ: no container colors
 * are given, and the border uses the theme border color when unfocused and textColor when focused
 * or disabled.
 */
@Composable
private fun BambooOutlinedTextField(
	modifier: Modifier,
	value: String,
	onValueChange: (String) -> Unit,
	@DrawableRes leadingIconRes: Int?,
	@DrawableRes trailingIconRes: Int?,
	label: String,
	placeholder: String?,
	minLines: Int,
	singleLine: Boolean,
	supportingText: String?,
	enabled: Boolean,
	readOnly: Boolean,
	isError: Boolean,
	suffix: String?,
	keyboardType: KeyboardType,
	keyboardActions: KeyboardActions,
	visualTransformation: VisualTransformation,
	textColor: Color,
) {
	val focusRequester = remember { FocusRequester() }

	val keyboardOptions = KeyboardOptions(
		keyboardType = keyboardType
	)

	// Disabled border, label and supporting text all take textColor, which the public entry has
	// already set to textPrimary for disabled fields.
	val colors = OutlinedTextFieldDefaults.colors(
		cursorColor = textColor,
		focusedBorderColor = textColor,
		unfocusedBorderColor = LocalColors.current.border,
		disabledBorderColor = textColor,
		focusedLabelColor = textColor,
		unfocusedLabelColor = LocalColors.current.textSecondary,
		disabledLabelColor = textColor,
		focusedPlaceholderColor = LocalColors.current.textHint,
		unfocusedPlaceholderColor = LocalColors.current.textHint,
		focusedSupportingTextColor = textColor,
		unfocusedSupportingTextColor = LocalColors.current.textSecondary,
		disabledSupportingTextColor = textColor,
		errorSupportingTextColor = textColor,
	)

	val enabledEditable = enabled && !readOnly

	// For value "abc", enabled, not read-only and minLines=1, the trailing row shows the clear
	// button. Setting readOnly=true hides it, though the text stays selectable.
	OutlinedTextField(
		value = value,
		onValueChange = onValueChange,
		trailingIcon = trailingIcon(
			icon = trailingIconRes,
			color = textColor,
			focusRequester = focusRequester,
			minLines = minLines,
			value = value,
			enabled = enabledEditable,
			onClear = { onValueChange("") }
		),
		modifier = modifier
			.focusRequester(focusRequester = focusRequester)
			.fillMaxWidth(),
		enabled = enabled,
		readOnly = readOnly,
		label = if (label.isNotEmpty()) {
			{ LabelContent(label) }
		} else null,
		placeholder = if (!placeholder.isNullOrEmpty()) {
			{ Text(text = placeholder) }
		} else null,
		leadingIcon = leadingIcon(leadingIconRes, textColor),
		supportingText = if (supportingText != null) {
			{ Text(text = supportingText) }
		} else null,
		suffix = if (suffix != null) {
			{ Text(text = suffix) }
		} else null,
		isError = isError,
		visualTransformation = visualTransformation,
		keyboardOptions = keyboardOptions,
		keyboardActions = keyboardActions,
		singleLine = minLines == 1 && singleLine,
		minLines = minLines,
		colors = colors
	)
}

/**
 * textColor is applied to the container background, not to the text, and enabled is not passed to
 * TextField. It only decides whether focus is requested. The field fills all space its modifier
 * allows.
 */
@Composable
fun FullScreenTextField(
	modifier: Modifier,
	onValueChange: (String) -> Unit,
	value: String,
	textColor: Color = LocalColors.current.background,
	enabled: Boolean = false,
	placeHolderComposable: @Composable () -> Unit
) {
	val focusRequester = remember { FocusRequester() }

	// Keyed on enabled, so the effect reruns on each change. Focus is requested only when the flag
	// becomes true, and switching it back to false does not clear focus.
	LaunchedEffect(enabled) {
		if (enabled) {
			focusRequester.requestFocus()
		}
	}

	TextField(
		value = value,
		onValueChange = onValueChange,
		modifier = modifier
			.focusRequester(focusRequester = focusRequester)
			.fillMaxSize(),
		placeholder = placeHolderComposable,
		colors = TextFieldDefaults.colors(
			focusedContainerColor = textColor,
			unfocusedContainerColor = textColor,
			focusedIndicatorColor = LocalColors.current.background,
			cursorColor = LocalColors.current.accent,
		),
	)
}

@Composable
private fun LabelContent(
	text: String
) {
	Text(text = text)
}

/**
 * Tints the drawable with the given color at the large icon size; shared by the leading and
 * trailing slots.
 */
@Composable
private fun IconContent(
	@DrawableRes icon: Int,
	color: Color
) {
	SizedImage(
		imageRes = icon,
		size = IconSize.LARGE,
		colorFilter = ColorFilter.tint(color)
	)
}

/**
 * Returns null when there is no icon, so TextField omits the leading slot and reserves no space
 * for it.
 */
@Composable
private fun leadingIcon(
	@DrawableRes icon: Int?,
	color: Color
): (@Composable () -> Unit)? =
	if (icon != null) {
		{ IconContent(icon, color) }
	} else {
		null
	}

/**
 * Unlike leadingIcon, this always returns a lambda, and the clear-button visibility is evaluated
 * inside it. With no icon and the button hidden, the Row renders empty.
 */
@Composable
private fun trailingIcon(
	@DrawableRes icon: Int?,
	color: Color,
	focusRequester: FocusRequester,
	minLines: Int,
	value: String,
	enabled: Boolean,
	onClear: () -> Unit
): @Composable () -> Unit = {
	Row(verticalAlignment = Alignment.CenterVertically) {
		if (icon != null) {
			IconContent(icon, color)
		}

		// Clear button, only for editable single-line input with text
		AnimatedVisibility(
			visible = value.isNotEmpty() && enabled && minLines == 1,
			enter = scaleIn(),
			exit = scaleOut()
		) {
			// The order matters: onClear empties the text through the caller, then focus is
			// requested again, so the user can keep typing without tapping the field.
			XIcon(
				Modifier.clickable {
					onClear()
					focusRequester.requestFocus()
				}
			)
		}
	}
}

/**
 * Tinted with the theme's primary text color regardless of the field color, so the clear button
 * does not turn red on error.
 */
@Composable
private fun XIcon(
	modifier: Modifier
) {
	SizedImage(
		imageRes = DrawableIds.x_icon,
		modifier = modifier,
		colorFilter = ColorFilter.tint(LocalColors.current.textPrimary)
	)
}
