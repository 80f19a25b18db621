package drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.min

/**
 * A loading spinner for a ProgressBar's indeterminate drawable: a three-quarter ring centred in
 * the bounds, at most size pixels across, turned by the drawable's level (the ProgressBar runs
 * the level from 0 to 10000 over and over).
 */
class SpinnerDrawable(private val size: Float) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }
    private val arcBounds = RectF()

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val diameter = min(size, min(bounds.width(), bounds.height()) * 0.5f)
        if (diameter <= 0f) return
        paint.strokeWidth = diameter / 8f
        val inset = paint.strokeWidth / 2f
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        arcBounds.set(cx - diameter / 2f + inset, cy - diameter / 2f + inset, cx + diameter / 2f - inset, cy + diameter / 2f - inset)
        canvas.save()
        canvas.rotate(level / 10000f * 360f, cx, cy)
        canvas.drawArc(arcBounds, 0f, 270f, false, paint)
        canvas.restore()
    }

    override fun onLevelChange(level: Int): Boolean {
        invalidateSelf()
        return true
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
