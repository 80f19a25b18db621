/*
 * Adds a modifier that draws the content and then paints an inner shadow over it. drawInnerShadow
 * fills the whole shape with the tinted color in an offscreen layer. It then erases a copy of the
 * shape shrunk by 1 px per side and shifted by the offset, optionally blurred. What survives is a
 * band along the inner edges, which is composited over the content when the layer is restored.
 */
package j5

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import android.graphics.BlurMaskFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp
import app.encore.theme.EncoreTheme

@Composable
fun Modifier.innerShadow(shape: Shape, shadowTheme: InnerShadowTheme, color: Color = EncoreTheme.colors.shadow.color ): Modifier {
    return applyInnerShadow(this,shape, color, shadowTheme.blur, shadowTheme.offsetY, shadowTheme.offsetX, shadowTheme.alpha)
}


private fun applyInnerShadow(
    original:Modifier,
    shape: Shape,
    color: Color,
    radius: Dp,
    offsetYInDp: Dp,
    offsetXInDp: Dp,
    alpha: Float
): Modifier {
    return original.drawWithContent {
        drawInnerShadow(shape, color, alpha, offsetXInDp, offsetYInDp, radius, this)
    }
}
private fun drawInnerShadow(
    shape: Shape,
    color: Color,
    alpha: Float,
    offsetXInDp: Dp,
    offsetYInDp: Dp,
    radius: Dp,
    drawScope: ContentDrawScope
) {
    // The content is drawn first so the shadow layer sits on top of it.
    drawScope.drawContent()
    val canvas =
        drawScope.drawContext.canvas
    val shadowOutline = shape.createOutline(
        drawScope.size,
        drawScope.layoutDirection,
        drawScope
    )
    val paint = Paint().apply {
        this.color = color.copy(alpha = alpha)
    }
    // The separate layer confines the DST_OUT erase to the shadow fill, so the content beneath is
    // left intact.
    canvas.saveLayer(drawScope.size.toRect(), paint)
    canvas.drawOutline(shadowOutline, paint)

    // Everything drawn from here on erases the shadow layer, leaving only its inner edge
    val frameworkPaint = paint.asFrameworkPaint()
    frameworkPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    // An unspecified radius becomes NaN pixels and fails this test, so the erased edge stays
    // sharp.
    if (with(drawScope) { radius.toPx() } > 0) {
        frameworkPaint.maskFilter =
            BlurMaskFilter(with(drawScope) { radius.toPx() }, BlurMaskFilter.Blur.NORMAL)
    }

    // DST_OUT uses only the source alpha, and opaque black erases fully wherever the inset shape
    // covers.
    paint.color = Color.Black


    // Shrinking by 1 px per side turns a 100x40 px box into a 98x38 px outline. Offset by 1 px
    // plus the shadow offset, it leaves at least a thin rim. For example, offsetY 4 px keeps a 5
    // px band along the top.
    val insetWidth = drawScope.size.width - 2 * 1f
    val insetHeight = drawScope.size.height - 2 * 1f

    // When the shape is 2 px or less in either dimension nothing is erased, and the whole fill
    // stays visible.
    if (insetWidth > 0 && insetHeight > 0) {

        val inset = 1f
        val insetOutline = shape.createOutline(
            Size(insetWidth, insetHeight),
            drawScope.layoutDirection,
            drawScope
        )
        val offsetX = with(drawScope) { offsetXInDp.toPx() } + inset
        val offsetY = with(drawScope) { offsetYInDp.toPx() } + inset
        canvas.translate(offsetX, offsetY)
        canvas.drawOutline(insetOutline, paint)
    }
    // Restoring pops the layer saved above, undoing the translation and compositing the shadow
    // onto the content.
    canvas.restore()
}
