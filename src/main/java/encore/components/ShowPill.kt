package encore.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A pill for the community post tags. EncorePill has one (compact) size, so [isSmall] keeps it.
 */
@Composable
fun showPill(
    text: String,
    modifier: Modifier = Modifier,
    style: PillStyle = PillStyle.BRAND,
    icon: Int? = null,
    isSmall: Boolean = false,
) = EncorePill(label = text, modifier = modifier, icon = icon, style = style)
