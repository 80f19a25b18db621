/*
 * Shows the shared bamboo button in its loading state, with the three-dot triangle animation as
 * its icon, still forwarding clicks.
 */
package app.timetracking.button

import androidx.compose.runtime.Composable
import app.ui.buttons.renderBambooButton

@Composable
fun LocationWaitingButton(
    title: String,
    onClick: () -> Unit,
) {
    renderBambooButton(
        text = title,
        loading = true,
        iconContent = { LocationWaitingAnimation() },
        onClick = onClick,
    )
}
