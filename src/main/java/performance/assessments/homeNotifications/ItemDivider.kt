package performance.assessments.homeNotifications

import androidx.compose.runtime.Composable
import components.divider.DividerStyle
import components.divider.EncoreHorizontalDivider

/**
 * The divider drawn between two review cycles of the team's current assessments.
 */
@Composable
fun showItemDivider() {
    EncoreHorizontalDivider(style = DividerStyle.Card)
}
