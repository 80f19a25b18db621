/*
 * Renders a full-width action row card showing a title and optional subtitle, with a trailing icon
 * unless showIcon is false, and forwards taps to onClick.
 */
package v6

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRowCard

@Composable
fun PerformanceCategoryRow(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    shouldCenter: Boolean = false,
    showIcon: Boolean = true,
    onClick: () -> Unit,
) {
    val cardModifier = modifier.fillMaxWidth()
    // orEmpty turns a null subtitle into an empty secondary string rather than passing null.
    val content  = MiddleActionRowConfig.TextContent(
        primary = title,
        secondary = subtitle.orEmpty(),
    )
    val icon = if (showIcon) ActionRowConfig2.Icon() else null
    EncoreActionRowCard(
        modifier = cardModifier,
        middle = content,
        right = icon,
        onClick = onClick,
    )
}
