/*
 * Holds the display and click settings for one top app bar button, with two preset instances that
 * EncoreTopAppBarState uses as its defaults; a preset can be adapted through the data class copy.
 */
package app.topappbar

import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.icons.IconIds

data class EncoreTopAppBarButtonState(
    val type: ButtonStyle,
    val size: ButtonSize,
    val isVisible: Boolean = false,
    val text: String? = null,
    val iconResource: Int = -1,
    val isDisabled: Boolean = false,
    val isLoading: Boolean = false,
    val onClickAction: () -> Unit,
) {
    companion object Presets {
        val primary =
            EncoreTopAppBarButtonState(
                isVisible = false,
                text = null,
                type = ButtonStyle.Primary,
                size = ButtonSize.Medium,
                isDisabled = false,
                isLoading = false,
                onClickAction = {},
            )

        /**
         * Unlike primary, this preset carries the vertical overflow icon; both presets start
         * hidden and with a no-op click, so the bar shows neither until isVisible is set to true.
         */
        val secondary =
            EncoreTopAppBarButtonState(
                isVisible = false,
                text = null,
                iconResource = IconIds.OVERFLOW_VERTICAL,
                type = ButtonStyle.Secondary,
                size = ButtonSize.Medium,
                isDisabled = false,
                isLoading = false,
                onClickAction = {},
            )
    }
}
