package textinput

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import app.encore.theme.EncoreTheme

/**
 * Text field that fills the space its parent allows. Every indicator is painted in the container
 * color, so no underline marks focus or error state.
 */
@Composable
fun EncoreFullScreenTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    requestFocus: Boolean = false,
    placeHolder: @Composable (() -> Unit)? = null,
    backgroundColor: Color = EncoreTheme.colors.background.secondary,
    textStyle: TextStyle = EncoreTheme.typography.body.copy(color = EncoreTheme.colors.text.primary),
) {
    // Request focus as needed
    val focusRequester = remember { FocusRequester() }
    // Keyed on requestFocus, so focus is requested when the flag is true at first composition or
    // flips to true. Recompositions that keep it true do not request focus again, and false never
    // clears focus.
    LaunchedEffect (requestFocus) {
        if (requestFocus) {
            focusRequester.requestFocus()
        }
    }

    // fillMaxSize comes after the caller's modifier, so any size the caller sets, such as a fixed
    // height, still bounds the field.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .focusRequester(focusRequester)
            .fillMaxSize(),
        // Drop the extra font padding so the text lines up with the container
        textStyle = textStyle.copy(platformStyle = PlatformTextStyle(includeFontPadding = false)),
        placeholder = placeHolder ?: { Text(text = "") },
        colors = TextFieldDefaults.colors(
            // Only one visual indicator should
            // be used to indicate that the
            // field is in a particular state
            // (in this case, focus). So, we
            // set the indicator colors to
            // the background color to hide them.
            focusedIndicatorColor = backgroundColor,
            unfocusedIndicatorColor = backgroundColor,
            disabledIndicatorColor = backgroundColor,
            errorIndicatorColor = backgroundColor,
            // Set the background Colors
            // to the requested color
            focusedContainerColor = backgroundColor,
            disabledContainerColor = backgroundColor,
            errorContainerColor = backgroundColor,
            unfocusedContainerColor = backgroundColor,
            // Use the color of the main
            // text of the theme as the
            // cursor color
            cursorColor = EncoreTheme.colors.text.primary,
            // Use the secondary text color
            // of the theme as the
            // placeholder color
            focusedPlaceholderColor = EncoreTheme.colors.text.secondary,
            unfocusedPlaceholderColor = EncoreTheme.colors.text.secondary,
        )
    )
}
