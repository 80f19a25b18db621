/*
 * Draws a horizontal divider whose padding, color and thickness are chosen by a LayoutStyle, so
 * callers usually pass only a style. horizontalLineDivider asks three helpers for the modifier,
 * color and thickness and hands them to the Material3 HorizontalDivider. The caller's modifier,
 * color and thickness are used only for CUSTOM, while the other styles take theirs from Dimens and
 * LocalColors. The fullScreenWidth flag adds a widening scale on top of any style.
 */
package app.compose.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme2.Dimens
import theme2.LocalColors
import app.compose.views.LayoutStyle

@Composable
fun horizontalLineDivider(
    dividerType: LayoutStyle = LayoutStyle.STANDARD,
    modifier: Modifier = Modifier,
    color: Color = LocalColors.current.listDivider,
    thickness : Dp = 1.dp,
    fullScreenWidth : Boolean = false
) {
    val dividerModifier = getDividerModifier(dividerType, modifier, fullScreenWidth)
    val dividerColor = getDividerColor(dividerType, color)

    HorizontalDivider(
        dividerModifier,
        thickness = getDividerThickness(dividerType, thickness),
        color = dividerColor
    )
}

@Composable
private fun getDividerColor(dividerType: LayoutStyle,
                            color: Color) =
    when (dividerType) {
        LayoutStyle.STANDARD -> LocalColors.current.standardDivider
        LayoutStyle.LIST -> LocalColors.current.listDivider
        LayoutStyle.SECTION -> LocalColors.current.sectionDivider
        LayoutStyle.CUSTOM -> color
    }


private fun getDividerModifier(dividerType: LayoutStyle,
                               modifier: Modifier,
                               fullScreenWidth : Boolean): Modifier {
    var dividerModifier = when (dividerType) {
        LayoutStyle.STANDARD -> Modifier

        LayoutStyle.LIST -> // Add small Padding if List Type
            Modifier.padding(start = Dimens.lineScale, top = Dimens.listPadding, end = 0.dp, bottom = Dimens.listPadding)

        LayoutStyle.SECTION -> Modifier // No Top Padding applied for Sections

            .padding(bottom = Dimens.sectionPadding).fillMaxWidth()

        LayoutStyle.CUSTOM -> modifier // use the modifier passed in
    }

    // This is applied after the style's modifier, so for CUSTOM it is appended to the caller's own
    // chain.
    if (fullScreenWidth) {
        dividerModifier = dividerModifier.fillMaxWidth().graphicsLayer { applyGraphicsScale(this) }
    }

    return dividerModifier
}

/**
 * Stretches the drawn line horizontally by lineScale on each side. The layer's default origin is
 * its center, so a 300px-wide divider with a lineScale of 16px gets scaleX = (300 + 32) / 300 ≈
 * 1.107, and 16px spills past each edge.
 */
private fun applyGraphicsScale(graphicsLayerScope: GraphicsLayerScope) {
    val lineScale = graphicsLayerScope.run { Dimens.lineScale.toPx() } * 2 // extends the line past both edges
    graphicsLayerScope.apply { scaleX = (size.width + lineScale) / size.width }
}

private fun getDividerThickness(dividerType: LayoutStyle, customThickness: Dp) = when (dividerType) {
    LayoutStyle.STANDARD -> 1.dp
    LayoutStyle.LIST -> Dimens.listDividerThickness
    LayoutStyle.SECTION -> Dimens.sectionDividerThickness
    LayoutStyle.CUSTOM -> customThickness
}
