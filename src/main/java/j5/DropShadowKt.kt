/*
 * Adds a modifier that paints a shadow behind a composable's content. drawBehind runs
 * drawDropShadow before the content is drawn. That function converts the theme's Dp values to
 * pixels and builds the shape's outline at the enlarged size. It then fills the outline with the
 * tinted color on a translated canvas, blurring it when a positive blur is set.
 */
package j5

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import android.graphics.BlurMaskFilter
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.encore.theme.EncoreTheme

@Composable
fun Modifier.dropShadow(shape: Shape, color: Color = EncoreTheme.colors.shadow.color, shadowTheme: DropShadowTheme): Modifier {
    return this.drawBehind {drawDropShadow(shadowTheme, shape, color,this) }
}

private fun drawDropShadow(
    shadowTheme: DropShadowTheme,
    shape: Shape,
    color: Color,
    drawScope: DrawScope
) {

    val spreadPx = with(drawScope) { shadowTheme.spread.toPx() }
    val blurPx = with(drawScope) { shadowTheme.blur.toPx() }
    val offsetYPx = with(drawScope) { shadowTheme.offsetY.toPx() }
    val offsetXPx = with(drawScope) { shadowTheme.offsetX.toPx() }


    // Spread enlarges the outline without moving its origin, so it grows only right and down; for
    // example, 100x40 px with an 8 px spread gives a 108x48 px outline.
    val shadowWidthPx = drawScope.size.width + spreadPx
    val shadowHeightPx = drawScope.size.height + spreadPx
    val outline =
        shape.createOutline(Size(shadowWidthPx, shadowHeightPx), drawScope.layoutDirection, drawScope)

    val paint = Paint().apply {
        // The theme's alpha replaces the color's own alpha rather than multiplying it.
        this.color = color.copy(alpha = shadowTheme.alpha)
    }

    // An unspecified blur converts to NaN, which fails this test, so the shadow is drawn with hard
    // edges.
    if (blurPx > 0) {
        paint.asFrameworkPaint().maskFilter = BlurMaskFilter(blurPx, BlurMaskFilter.Blur.NORMAL)
    }

    val canvas = drawScope.drawContext.canvas
    // Save and restore limit the offset translation to the shadow, so the content drawn afterwards
    // stays in place.
    canvas.save()
    canvas.translate(offsetXPx, offsetYPx)
    canvas.drawOutline(outline, paint)
    canvas.restore()
}
