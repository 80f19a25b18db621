package sytanor

import androidx.compose.ui.semantics.Role
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush

/** Draws [brush] over the rendered content, blended into it with [BlendMode.SrcIn]. */
fun Modifier.drawBrushBackground(brush: Brush) = this
    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent {
        // Content is drawn first, so SrcIn keeps the brush only where content pixels exist. The
        // offscreen layer confines the blend to this content, not what lies behind it.
        drawContent()
        drawRect(
            brush = brush,
            blendMode = BlendMode.SrcIn
        )
    }

/** Provides a clickable modifier without the "on-click" shade effect. */
fun Modifier.noEffectClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
) = composed {
    // composed lets remember keep one interaction source per use site across recompositions. A
    // null indication draws no press feedback.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = { onClick() }
    )
}

/** Measures the content at half of the incoming maximum size and places it at the origin. */
fun Modifier.centerLayout() = this.layout { measurable, constraints ->
    val placeable = measurable.measure(
        constraints.copy(
            minWidth = constraints.maxWidth / 2,
            maxWidth = constraints.maxWidth / 2,
            minHeight = constraints.maxHeight / 2,
            maxHeight = constraints.maxHeight / 2
        )
    )
    // Reported size is the halved size. For example, 400x300 max constraints give 200x150, placed
    // at the top-left.
    layout(placeable.width, placeable.height) {
        placeable.place(0, 0)
    }
}
