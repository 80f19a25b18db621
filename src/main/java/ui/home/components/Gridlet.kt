/*
 * Draws a full-width card: a rounded, shadowed, bordered surface that stacks a GridletHeader above
 * the caller's content in a centered column. The icon, text and onClick parameters pass straight
 * to the header. With their defaults (-1, empty string, NoClick), the header leaves out its icon,
 * title and drill-down arrow. Padding is applied after the shadow, background and border, so it
 * spaces the content inside the border.
 */
package ui.home.components

import app.encore.theme.EncoreTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import j5.dropShadow

/**
 * A bordered, shadowed container showing a [GridletHeader] above its content.
 */
@Composable
fun Gridlet(
    modifier: Modifier = Modifier,
    icon: Int = -1,
    text: String= "",
    onClick: () -> Unit = NoClick,
    content: @Composable ColumnScope.() -> Unit
) {
    // One shape is shared by the shadow, background and border, so all three follow the same
    // rounded outline.
    val shape = RoundedCornerShape(EncoreTheme.borderRadius.medium)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .dropShadow(shape, shadowTheme = EncoreTheme.shadow.standard)
            .background(EncoreTheme.colors.surface.base, shape)
            .border(EncoreTheme.border.width, EncoreTheme.colors.border.primary, shape)
            .padding(EncoreTheme.spacing.medium),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.medium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            GridletHeader(
                icon = icon,
                text = text,
                onClick= onClick
            )
            // Invoked with the Column's scope as receiver, so the content can use ColumnScope
            // modifiers.
            content.invoke(this )
        }
    }
}
