/*
 * Makes an image view round by clipping it to an oval outline of its own bounds and
 * center-cropping the picture into that shape. An optional ring is drawn over the image in onDraw.
 * Changing the ring's color or width invalidates the view so the ring is redrawn.
 */
package com.syrero.bamboodata.sharedUI.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import app.util.loadImage

/**
 * An image view clipped to a circle, used for avatars. [setImageUrl] loads a remote photo into it;
 * a positive [borderWidth] (pixels) draws a ring of [borderColor] along the edge.
 */
open class CircleyImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.CENTER_CROP
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The oval follows the view's bounds, so only a square view gives a true circle.
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        clipToOutline = true
    }

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    var borderColor: Int = Color.TRANSPARENT
        set(value) {
            field = value
            invalidate()
        }

    var borderWidth: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    fun setImageUrl(url: String?) {
        loadImage(url)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A zero or negative width draws no ring.
        if (borderWidth > 0) {
            borderPaint.color = borderColor
            borderPaint.strokeWidth = borderWidth.toFloat()
            // The stroke is centered on the path, so pulling the radius in by half the width keeps
            // the ring inside the view. Example: 100 by 80 with width 4 gives 40 - 2 = 38, a ring
            // spanning 36 to 40.
            val radius = minOf(width, height) / 2f - borderWidth / 2f
            canvas.drawCircle(width / 2f, height / 2f, radius, borderPaint)
        }
    }
}
