/*
 * Draws a search bar row: a single-line text field with a magnifier icon, placeholder and clear
 * icon, plus a cancel button that appears beside it. The caller owns the text and receives every
 * edit through onValueChange, while the header keeps its own active flag, driven by the field's
 * focus changes. Focus changes go through onFocusStateChanged and onActiveChanged, which notify
 * the caller before updating the local flag. The cancel button, the keyboard search action and
 * focus clearing all feed back into that same focus path.
 */
package directory.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.syrero.bamboodata.R
import com.syrero.bamboodata.stores.CompanyStore
import app.compose.images.IconSize
import app.compose.images.SizedImage
import sytanor.noEffectClickable
import theme2.AppTypography
import theme2.Dimens
import theme2.getLocalColors

@Composable
fun SearchHeader(
    searchTerm: TextFieldValue,
    isActive: Boolean = false,
    onActiveChange: (Boolean) -> Unit = {},
    onCancelSearch: () -> Unit,
    onValueChange: (TextFieldValue) -> Unit
) {

    // isActive only seeds this state on first composition. The remember has no key, so a later
    // change to the isActive argument does not reset it; afterwards only focus changes update it.
    val activeState = remember { mutableStateOf(isActive) }
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }

    // Keyed on onActiveChange so a new caller lambda rebuilds the wrapper, while an unchanged one
    // keeps the same instance across recompositions.
    val onActiveChangedLocal = remember(onActiveChange) {
        { value: Boolean ->
            onActiveChanged(
                onActiveChange = onActiveChange,
                activeState = activeState,
                value = value
            )
        }
    }

    Row(
        modifier = Modifier
            .background(getLocalColors().current.headerBackground)
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        // A weight of 1 lets the field take all width the cancel button leaves, so it grows back
        // when the button hides.
        Box(modifier = Modifier.weight(1f)) {
            SearchTextField(
                searchTerm = searchTerm,
                focusManager = focusManager,
                focusRequester = focusRequester,
                onValueChange = onValueChange,
                onActiveChange = onActiveChangedLocal,
                placeholder = stringResource(R.string.search_employees)
            )
        }

        // The cancel button shows while the field is active or holds text. For example, focused
        // with empty text shows it, unfocused with "abc" shows it, and only unfocused and empty
        // hides it.
        AnimatedVisibility(visible = activeState.value || searchTerm.text.isNotEmpty()) {
            CancelButton(
                focusManager = focusManager,
                onCancel = onCancelSearch
            )
        }
    }

    // With a Unit key this runs once when the header enters composition, so the field gets focus
    // automatically only if it started active.
    LaunchedEffect(key1 = Unit) {
        if (isActive) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * Focus changes are reported through onActiveChange, which is how the header's active flag follows
 * the field. The decoration box stacks the placeholder under the real input whenever the text is
 * empty.
 */
@Composable
private fun SearchTextField(
    searchTerm: TextFieldValue,
    focusManager: FocusManager,
    focusRequester: FocusRequester,
    onValueChange: (TextFieldValue) -> Unit,
    onActiveChange: (Boolean) -> Unit,
    placeholder: String = "Placeholder"
) {
    // The IME shows a search key, and KeyboardActions maps it to onSearch below.
    val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search)
    val textStyle = TextStyle(fontSize = AppTypography.bodyFontSize)

    BasicTextField(
        value = searchTerm,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged {
                // Reports both gaining and losing focus, so clearing focus elsewhere ends up
                // setting the header inactive.
                onFocusStateChanged(onActiveChange, it)
            }
            .focusRequester(focusRequester),
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onSearch = { onKeyboardDone(focusManager, this) }),
        singleLine = true,
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier
                    .background(getLocalColors().current.surface)
                    .padding(horizontal = Dimens.horizontalPadding)
                    .height(42.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                SizedImage(
                    imageRes = R.drawable.component_magnifying_glass_24_icon,
                    size = IconSize.MEDIUM,
                    colorFilter = ColorFilter.tint(getLocalColors().current.textColor)
                )

                Box(modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = Dimens.innerPadding)) {
                    // The placeholder is drawn in the same Box as the input, so the cursor sits
                    // over it until the first character hides it.
                    if (searchTerm.text.isEmpty()) {
                        Text(
                            text = placeholder,
                            color = getLocalColors().current.textColor,
                            fontSize = AppTypography.bodyFontSize
                        )
                    }
                    innerTextField() // Use the innerTextField for input
                }
                // Clearing replaces the whole value with an empty TextFieldValue, which also drops
                // any selection and puts the cursor at the start.
                TrailingIcon(searchText = searchTerm.text, onClick = { onValueChange(TextFieldValue("")) })
            }
        }
    )
}

/**
 * A divider line followed by the cancel label; the whole row is the click target.
 */
@Composable
private fun CancelButton(
    focusManager: FocusManager,
    onCancel: () -> Unit
) {
    Row(
        modifier = Modifier
            .noEffectClickable {
                // Clears focus before running onCancel.
                onCancelClick(
                    focusManager = focusManager,
                    onCancel = onCancel
                )
            }
            .background(getLocalColors().current.surface)
            .height(42.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Divider(
            modifier = Modifier
                .padding(vertical = Dimens.verticalPadding)
                .fillMaxHeight()
                .width(1.dp),
            color = getLocalColors().current.divider
        )
        // The cancel label takes its color from CompanyStore.companyColor rather than the
        // theme.
        Text(
            text = stringResource(R.string.cancel),
            modifier = Modifier.padding(horizontal = Dimens.horizontalPadding),
            color = Color(CompanyStore.companyColor),
            fontSize = AppTypography.bodyFontSize
        )
    }
}

private fun setActive(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The caller is told first, then the local flag is set. Both always receive the same value.
 */
private fun onActiveChanged(
    onActiveChange: (Boolean) -> Unit,
    activeState: MutableState<Boolean>,
    value: Boolean
) {
    onActiveChange(value)
    setActive(state = activeState, value = value)
}

/**
 * Only isFocused is forwarded, so any focused state counts as active and anything else as
 * inactive.
 */
private fun onFocusStateChanged(onActiveChange: (Boolean) -> Unit, focusState: FocusState) {
    onActiveChange(focusState.isFocused)
}

/**
 * The search key only dismisses focus. It does not change the text and does not call
 * onCancelSearch.
 */
private fun onKeyboardDone(focusManager: FocusManager, keyboardActionScope: KeyboardActionScope) {
    focusManager.clearFocus()
}

private fun onCancelClick(
    focusManager: FocusManager,
    onCancel: () -> Unit
) {
    // force = true clears focus even if a focused component would otherwise hold on to it. The
    // resulting focus change marks the header inactive before the caller's cancel handler runs.
    focusManager.clearFocus(force = true)
    onCancel()
}

/**
 * Shown only while searchText is non-empty, scaling in and out. A tap hands control to onClick,
 * which the text field uses to empty the search.
 */
@Composable
private fun TrailingIcon(searchText: String, onClick: () -> Unit) {
    AnimatedVisibility(
        visible = searchText.isNotEmpty(),
        enter = scaleIn(),
        exit = scaleOut()
    ) {
        SizedImage(
            imageRes = R.drawable.small_x_icon_light,
            modifier = Modifier.noEffectClickable {
                onClick()
            },
            colorFilter = ColorFilter.tint(getLocalColors().current.iconColor)
        )
    }
}
