/*
 * Shows a multi-line comment field that fills its parent at the top-start corner over the theme
 * background. It keeps no text state of its own: it hands each edit to the caller through
 * onValueChange.
 */
package app.compose.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import bamboo.compose.inputs.BambooEditText
import theme2.Dimens
import theme2.getLocalColors

/**
 * The input takes typing unless the caller passes isEnabled = false.
 */
@Composable
fun AddCommentView(
        text: String,
        onValueChange: (String) -> Unit,
        placeHolderText: String,
        isEnabled: Boolean = true
) {
    // Vertical padding sits on the outer box and horizontal padding on the field, so the
    // background still covers the whole area.
    Box(
            modifier =
                    Modifier.fillMaxSize()
                            .background(getLocalColors().current.background)
                            .padding(vertical = Dimens.contentPadding),
            contentAlignment = Alignment.TopStart
    ) {
        // The field always shows the text parameter, so the caller must store each edit and pass
        // it back in. singleLine = false lets it wrap and accept line breaks.
        BambooEditText(
                value = text,
                onValueChange = onValueChange,
                modifier =
                        Modifier.background(getLocalColors().current.background)
                                .padding(horizontal = Dimens.contentPadding),
                placeholder = placeHolderText,
                enabled = isEnabled,
                singleLine = false
        )
    }
}
