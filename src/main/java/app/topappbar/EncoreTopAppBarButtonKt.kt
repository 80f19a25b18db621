/*
 * Renders one top app bar button by passing every field of an EncoreTopAppBarButtonState to
 * EncoreButton except isVisible, which the caller checks; the text color is always the theme's
 * companyColorStrong.
 */
package app.topappbar

import androidx.compose.runtime.Composable
import app.encore.theme.companyColorStrong
import encore.buttons.EncoreButton

@Composable
fun EncoreTopAppBarButton(buttonState: EncoreTopAppBarButtonState) {
    EncoreButton(
        style = buttonState.type,
        size = buttonState.size,
        textColor = companyColorStrong(),
        text = buttonState.text,
        iconId = buttonState.iconResource,
        isLoading = buttonState.isLoading,
        isDisabled = buttonState.isDisabled,
        wrapContentWidth = false,
        onClick = buttonState.onClickAction,
    )
}
