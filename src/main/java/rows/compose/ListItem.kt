package rows.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme2.Dimens
import theme2.LocalColors
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.RightConfig

/**
 * A list row built from row configs: the leading config, the middle config filling the width
 * between, and the trailing config, each rendered by its own CreateComposeView. With onClick the
 * row is clickable (unless disabled or not interactable); showDivider draws a line under it; a
 * selected row is drawn on the highlight colour.
 */
@Composable
fun ListItem(
    modifier: Modifier = Modifier,
    leftConfig: LeftConfig? = null,
    middleConfig: MiddleConfig? = null,
    rightConfig: RightConfig? = null,
    showDivider: Boolean = true,
    enabled: Boolean = true,
    isInteractable: Boolean = true,
    fillAvailableHeight: Boolean = false,
    verticalPadding: Dp = 0.dp,
    startPadding: Dp = Dimens.spacingMedium,
    isSelected: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    val clickModifier = if (onClick != null && enabled && isInteractable) {
        Modifier.clickable(onClick = onClick)
    } else {
        Modifier
    }
    val selectedModifier = if (isSelected) Modifier.background(LocalColors.current.highlightColor) else Modifier
    Column(modifier.fillMaxWidth().then(selectedModifier).then(clickModifier)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (fillAvailableHeight) Modifier.fillMaxHeight() else Modifier)
                .padding(start = startPadding, end = Dimens.spacingMedium, top = verticalPadding, bottom = verticalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            leftConfig?.let {
                it.createComposeView(Modifier)
                Spacer(Modifier.width(Dimens.spacingMedium))
            }
            Box(modifier = Modifier.weight(1f)) {
                middleConfig?.CreateComposeView(Modifier)
            }
            rightConfig?.CreateComposeView(Modifier)
        }
        if (showDivider) {
            HorizontalDivider()
        }
    }
}
