package hiring.views

import androidx.annotation.DrawableRes

/**
 * A toolbar or footer button of the hiring email screens: its label, whether it shows a spinner,
 * whether it stands out (the primary button of its row), whether it is shown, its leading icon and what a tap does.
 */
data class BambooButtonConfig(
    val label: String,
    val isLoading: Boolean = false,
    val isEnabled: Boolean = true,
    val isVisible: Boolean = true,
    @DrawableRes val leftIconRes: Int = 0,
    val onClick: () -> Unit = {},
)

/** Up to three buttons of a hiring toolbar or footer, first to last. */
data class ActionButtonsState(
    val firstConfig: BambooButtonConfig?,
    val secondConfig: BambooButtonConfig? = null,
    val thirdConfig: BambooButtonConfig? = null,
) {
    val configs: List<BambooButtonConfig> get() = listOfNotNull(firstConfig, secondConfig, thirdConfig)
}
