/*
 * Builds bottom sheets in the Encore theme: EncoreBottomSheet wraps a Material 3 ModalBottomSheet
 * in the theme's surface colour, and BottomSheetActionItem draws the rows placed inside its
 * content column. Neither keeps state of its own. Each row reports taps through its own onClick,
 * and the sheet reports dismissal through onDismissRequest.
 */
package bottomsheets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme

/**
 * The Encore modal bottom sheet: shown while composed, [onDismissRequest] runs when the user
 * swipes it away or taps outside it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EncoreBottomSheet(
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // content is handed over unchanged, so the rows lay out in the sheet's ColumnScope, stacked
    // from top to bottom.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        containerColor = EncoreTheme.colors.background.surface,
        content = content,
    )
}

/**
 * One action row of an Encore bottom sheet: an icon and a label; the whole row is tappable.
 */
@Composable
fun BottomSheetActionItem(
    text: String,
    @DrawableRes iconResId: Int,
    iconTintColor: Color = EncoreTheme.colors.icon.neutral,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the padded area is tappable too, and the ripple spans the
    // full row width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = EncoreTheme.spacing.medium, vertical = EncoreTheme.spacing.small),
        horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The description is null because the label beside the icon already names the action. The
        // icon is drawn at 24 dp whatever the drawable's own size.
        Icon(
            painter = painterResource(iconResId),
            contentDescription = null,
            tint = iconTintColor,
            modifier = Modifier.size(24.dp),
        )
        // The label always uses the theme's primary text colour; only the icon tint can be set by
        // the caller.
        Text(text = text, color = EncoreTheme.colors.text.primary)
    }
}
