package app.topappbar

import androidx.compose.runtime.Composable
import app.encore.theme.companyColorStrong
import encore.buttons.EncoreButton

@Composable
fun EncoreTopAppBarButton(buttonState: EncoreTopAppBarButtonState) {
    // The button always fills the width it is given, and its content colour always comes from the
    // theme rather than from the state.
    EncoreButton(
        type = buttonState.type,
        size = buttonState.size,
        contentColor = companyColorStrong(),
        text = buttonState.text,
        iconRes = buttonState.iconResource,
        isProcessing = buttonState.isLoading,
        isEnabled = buttonState.isDisabled,
        isFullWidth = true,
        onClick = buttonState.onClickAction,
    )
}
