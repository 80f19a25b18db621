// Stand-in for com.balysv.materialmenu.MaterialMenuDrawable (material-menu is not served by the
// registry): a toolbar icon that draws a burger, an arrow, or a blend of the two.
package com.balysv.materialmenu

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class MaterialMenuDrawable(context: Context, color: Int, stroke: Stroke) : Drawable() {

    enum class Stroke(val dip: Int) { REGULAR(3), THIN(2), EXTRA_THIN(1) }
    enum class IconState { BURGER, ARROW, X, CHECK }
    enum class AnimationState { BURGER_ARROW, BURGER_X, ARROW_X, ARROW_CHECK, BURGER_CHECK, X_CHECK }

    private val density = context.resources.displayMetrics.density
    private val size = (24 * density).toInt()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        strokeWidth = stroke.dip * density
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.SQUARE
    }

    /** 0 is the burger, 1 the arrow (values up to 2 run the arrow back to the burger). */
    private var offset = 0f
    var iconState = IconState.BURGER
        private set

    fun setTransformationOffset(state: AnimationState, value: Float): IconState {
        offset = if (value > 1f) 2f - value else value
        iconState = if (offset >= 0.5f) IconState.ARROW else IconState.BURGER
        invalidateSelf()
        return iconState
    }

    fun setIconState(state: IconState) {
        iconState = state
        offset = if (state == IconState.BURGER) 0f else 1f
        invalidateSelf()
    }

    fun animateIconState(state: IconState) {
        val target = if (state == IconState.BURGER) 0f else 1f
        iconState = state
        ValueAnimator.ofFloat(offset, target).apply {
            duration = 300
            addUpdateListener { offset = it.animatedValue as Float; invalidateSelf() }
        }.start()
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val w = size.toFloat()
        val left = b.left + (b.width() - w) / 2 + 3 * density
        val right = left + w - 6 * density
        val cy = b.exactCenterY()
        val gap = 6 * density
        val p = offset
        // Middle bar.
        canvas.drawLine(left, cy, right, cy, paint)
        // Top and bottom bars swing in to the arrow head at the left as p goes to 1.
        val endX = right + (left + gap - right) * p
        canvas.drawLine(left, cy - gap * (1 - p), endX, cy - gap, paint)
        canvas.drawLine(left, cy + gap * (1 - p), endX, cy + gap, paint)
    }

    override fun setAlpha(alpha: Int) { paint.alpha = alpha }
    override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    override fun getIntrinsicWidth(): Int = size
    override fun getIntrinsicHeight(): Int = size
}
