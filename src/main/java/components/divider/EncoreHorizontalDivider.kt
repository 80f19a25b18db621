/*
 * Draws a full-width line whose thickness depends on the DividerStyle: 0.5 dp for Row, 1 dp for
 * Header and 4 dp for Card. Only Card adds card spacing below the line.
 */
package components.divider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme

@Composable
fun EncoreHorizontalDivider(modifier: Modifier = Modifier, style: DividerStyle = DividerStyle.Row) {
    val dividerHeight = when (style) {
        DividerStyle.Row -> 0.5f.dp
        DividerStyle.Card -> 4.dp
        DividerStyle.Header -> 1.dp
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The caller's modifier is applied to the line itself, not to the Column around it, so the
        // Card spacer sits outside that modifier.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(dividerHeight)
                .background(EncoreTheme.colors.border.divider)
        )
        if (style == DividerStyle.Card) {
            Spacer(modifier = Modifier.height(EncoreTheme.spacing.cardSpacing))
        }
    }
}
