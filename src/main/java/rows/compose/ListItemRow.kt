package rows.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme2.Dimens
import ui.row.MiddleConfig

/**
 * A full-width row that shows [title] (its Compose form) and runs [onClick] when tapped. A row
 * that is not [enabled] ignores taps.
 */
@Composable
fun ListItemRow(
    enabled: Boolean,
    onClick: () -> Unit,
    title: MiddleConfig,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(vertical = Dimens.verticalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        title.CreateComposeView(Modifier)
    }
}
