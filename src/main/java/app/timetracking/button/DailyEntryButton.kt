/*
 * Wraps the shared bamboo button for the daily entry, passing the title, icon and click straight
 * through.
 */
package app.timetracking.button

import androidx.compose.runtime.Composable
import app.ui.buttons.renderBambooButton

@Composable
fun DailyEntryButton(
    title: String,
    iconResId: Int,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Inverts enabled because the shared button takes a disabled flag.
    renderBambooButton(
        text = title,
        iconRes = iconResId,
        isDisabled = !enabled,
        onClick = onClick,
    )
}
