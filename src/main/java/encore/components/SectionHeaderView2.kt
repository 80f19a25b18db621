/*
 * Draws a section heading row: an optional leading icon, bold heading text, then a weighted spacer
 * that pushes the right-hand content to the row's end. The caller either passes a custom
 * rightAction composable, which replaces all config-driven content, or relies on a
 * RightActionConfig whose actionText, pill flag, colors and showDrillDown decide what
 * SectionRightAction and the drill-down icon render. Compact mode changes the text style and drops
 * the default font family. The text action and the drill-down icon share the config's single
 * onClickAction.
 */
package encore.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import encore.components.images.EncoreIcon
import encore.icons.IconIds
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.encore.theme.companyColorStrong
import app.encore.theme.companyColorWeak
import app.encore.theme.defaultFontFamily

/**
 * rightActionConfig is required even when rightAction is given, though its fields are then never
 * read.
 */
@Composable
fun SectionHeaderView(
    icon: Int? = null,
    iconColor: Color = companyColorStrong(),
    iconSize: IconSize = IconSize.LARGE_24,
    paddingTop: Dp = EncoreTheme.spacing.standard,
    paddingBottom: Dp = EncoreTheme.spacing.standard,
    sectionText: String,
    maxLines: Int = Int.MAX_VALUE,
    rightActionConfig: RightActionConfig,
    rightAction: @Composable (() -> Unit)? = null,
    isCompact: Boolean = false
) {
    val textStyle = if (isCompact) {
        EncoreTheme.fontSize.compactHeading
    } else {
        EncoreTheme.fontSize.heading
    }
    // A null fontFamily makes Text keep the family already set in textStyle, so compact headings
    // use the compactHeading style's own font.
    val fontFamily = if (isCompact) {
        null
    } else {
        defaultFontFamily
    }

    val rowModifier = Modifier
        .padding(top = paddingTop, bottom = paddingBottom)

    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The trailing spacer is added only together with the icon, so text without an icon starts
        // flush with the row.
        icon?.let {
            EncoreIcon(
                iconRes = it, // Pass the icon parameter
                size = iconSize,
                color = iconColor
            )
            Spacer(modifier = Modifier.width(EncoreTheme.spacing.standard))
        }

        Text(
            text = sectionText,
            style = textStyle,
            color = EncoreTheme.colors.text.heading,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines
        )

        // Takes the leftover width in the Row, so everything after it sits at the far end; a long
        // heading shrinks this to zero first.
        Spacer(modifier = Modifier.weight(1f))

        // A custom rightAction wins outright: actionText, showDrillDown and the config colors are
        // all ignored in that case.
        if (rightAction != null) {
            rightAction()
        } else {
            // With a null actionText no text action is drawn, but the drill-down icon below can
            // still appear on its own.
            rightActionConfig.actionText?.let { text ->
                SectionRightAction(
                    text = text,
                    icon = rightActionConfig.actionIcon,
                    isPill = rightActionConfig.isPill,
                    textColor = rightActionConfig.textColor ?: companyColorStrong(),
                    backgroundColor = rightActionConfig.backgroundColor ?: companyColorWeak(),
                    onClick = rightActionConfig.onClickAction
                )
            }

            if (rightActionConfig.showDrillDown) {
                // The gap is added only with the drill-down icon, so a lone text action keeps no
                // extra trailing space.
                Spacer(modifier = Modifier.width(EncoreTheme.spacing.drillDownGap))
                EncoreIcon(
                    iconRes = IconIds.drillDown,
                    size = IconSize.MEDIUM_20,
                    color = EncoreTheme.colors.icon.secondary,
                    modifier = Modifier.clickable(onClick = rightActionConfig.onClickAction) // Wrapped in clickable modifier block
                )
            }
        }
    }
}

/**
 * The header passes the config's colors here; unset colors fall back to the company strong and weak colors.
 */
@Composable
private fun SectionRightAction(
    text: String = "More",
    icon: Int? = null, // Default to null, so an icon must be provided or it won't be displayed
    isPill: Boolean = false, // Default to false for a simple text action
    textColor: Color = companyColorStrong(), // Default text color
    backgroundColor: Color = companyColorWeak(), // Default background color for the pill
    onClick: () -> Unit = {}
) {
    // clickable comes before background and padding in the chain, so the touch area covers the
    // whole padded pill, not just the text.
    if (isPill) {
        Text(
            text = text,
            color = textColor,
            modifier = Modifier
                .clickable(onClick = onClick)
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(EncoreTheme.borderRadius.pill)
                )
                .padding(horizontal = EncoreTheme.spacing.pillHorizontal, vertical = EncoreTheme.spacing.pillVertical),
            fontWeight = FontWeight.Bold
        )
    } else {
        // The non-pill form is a clickable Row, so a tap on the icon or the text triggers the same
        // onClick.
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(horizontal = EncoreTheme.spacing.standard),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon is optional, only added if provided
            icon?.let {
                // No size is passed, so EncoreIcon falls back to its own default size rather than
                // the header's iconSize.
                EncoreIcon(
                    iconRes = it, // Pass the icon value directly
                    color = textColor, // Align icon color with text color
                    modifier = Modifier
                )
            }

            // This spacer is added even without an icon, so the text always sits iconGap plus the
            // 4.dp start padding away from the row's padded edge.
            Spacer(modifier = Modifier.width(EncoreTheme.spacing.iconGap))

            Text(
                text = text,
                color = textColor,
                modifier = Modifier
                    .padding(start = 4.dp), // Fixed start padding
                fontWeight = FontWeight.Bold
            )
        }
    }
}
