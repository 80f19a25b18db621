/*
 * Draws a rounded label pill with an optional tinted icon. The styled overload maps a PillStyle to
 * a strong and a weak theme color. It picks text and background from them according to the
 * alternate and inverted flags. It then hands the two resolved colors to the color-based overload,
 * which does all the layout and drawing.
 */
package encore.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import encore.components.images.iconContent
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.encore.theme.companyColorStrong
import app.encore.theme.companyColorWeak

@Composable
fun EncorePill(
    label: String,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    style: PillStyle = PillStyle.BRAND,
    isAlternate: Boolean = false, // strong text on a weak background
    isInverted: Boolean = false, // swaps text and background colors
) {
    // Strong shade for the style. BRAND takes it from the company color rather than from the
    // background palette.
    val pill = when (style) {
        PillStyle.BRAND -> companyColorStrong()
        PillStyle.SUCCESS -> EncoreTheme.colors.background.successStrong
        PillStyle.WARNING -> EncoreTheme.colors.background.warningStrong
        PillStyle.ERROR -> EncoreTheme.colors.background.errorStrong
        PillStyle.INFO -> EncoreTheme.colors.background.infoStrong
        PillStyle.DISCOVERY -> EncoreTheme.colors.background.discoveryStrong
        PillStyle.NEUTRAL -> EncoreTheme.colors.background.neutralStrong
    }

    // Weak shade for the same style, used only as the fill in alternate mode.
    val subdued = when (style) {
        PillStyle.BRAND -> companyColorWeak()
        PillStyle.SUCCESS -> EncoreTheme.colors.background.successWeak
        PillStyle.WARNING -> EncoreTheme.colors.background.warningWeak
        PillStyle.ERROR -> EncoreTheme.colors.background.errorWeak
        PillStyle.INFO -> EncoreTheme.colors.background.infoWeak
        PillStyle.DISCOVERY -> EncoreTheme.colors.background.discoveryWeak
        PillStyle.NEUTRAL -> EncoreTheme.colors.background.neutralWeak
    }

    // With neither flag set, this gives inverse theme text on the strong fill. With isAlternate it
    // gives strong text on the weak fill.
    val defaultText = if (isAlternate) pill else EncoreTheme.colors.text.inverse
    val defaultBackground = if (isAlternate) subdued else pill

    // Inversion swaps whichever pair was chosen above. With both flags set, the text is the weak
    // shade and the background is the strong one.
    val textColor = if (isInverted) defaultBackground else defaultText
    val backgroundColor = if (isInverted) defaultText else defaultBackground
    EncorePill(label, icon, textColor, backgroundColor, modifier)
}

/**
 * Color-based overload. Callers can use it directly with any pair of colors and skip the style
 * mapping.
 */
@Composable
fun EncorePill(label: String, icon: Int? = null, textColor: Color, backgroundColor: Color, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(EncoreTheme.borderRadius.pill))
            .padding(horizontal = EncoreTheme.spacing.small, vertical = EncoreTheme.spacing.xSmall),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A non-null icon is drawn at the tiny 12 size in the text color, followed by a small gap.
        // With null, the label starts right at the padding.
        icon?.let {
            iconContent(
                iconResId = it,
                iconColor = textColor,
                iconSize = IconSize.TINY_12,
            )
            Spacer(modifier = Modifier.width(EncoreTheme.spacing.xSmall))
        }
        Text(
            text = label,
            color = textColor,
            fontWeight = FontWeight.Medium,
            style = EncoreTheme.fontSize.small,
        )
    }
}
