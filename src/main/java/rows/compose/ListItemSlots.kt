/*
 * Draws a list row whose headline is a SlotContent filling the row's width, followed by a chevron
 * when isNavItem is set. The outer column holds the click handling and the optional divider. The
 * inner row takes the caller's modifier and the horizontal padding.
 */
package rows.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import slots.SlotContent
import theme2.Dimens

/**
 * A list row whose headline is a slot; a navigation row shows a trailing chevron. The whole row
 * takes taps when given an onClick.
 */
@Composable
fun ListItem(
    modifier: Modifier = Modifier,
    isNavItem: Boolean = false,
    headline: SlotContent,
    showDivider: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // clickable is enabled only for a non-null onClick. The null-safe invoke lets the lambda use
    // the nullable parameter as it stands.
    Column(Modifier.fillMaxWidth().clickable(enabled = onClick != null) { onClick?.invoke() }) {
        Row(
            modifier = modifier.fillMaxWidth().padding(horizontal = Dimens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weighted box takes all the width the chevron leaves, so the chevron stays at the
            // row's end.
            Box(Modifier.weight(1f)) {
                when (headline) {
                    is SlotContent.Custom -> headline.content()
                }
            }
            if (isNavItem) {
                // The chevron is the character U+203A drawn as plain text in the default style.
                Text("\u203A")
            }
        }
        if (showDivider) {
            HorizontalDivider()
        }
    }
}
