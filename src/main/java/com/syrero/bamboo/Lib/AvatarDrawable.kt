/*
 * Draws a circular avatar: a light grey filled circle with the uppercased initials centred in
 * white, in the font named by a string resource. The paints are set up once at construction, while
 * draw reads the current bounds on every call, so the avatar scales to whatever bounds the host
 * assigns.
 */
package com.syrero.bamboo.Lib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable

import com.syrero.bamboo.R

class AvatarDrawable(initials: String, context: Context) : Drawable() {

    val initials = initials.uppercase()
    val initialsPaint = Paint()
    val bgPaint = Paint()

    init {
        bgPaint.style = Paint.Style.FILL
        bgPaint.color = Color.parseColor("#cacaca")
        bgPaint.isAntiAlias = true

        initialsPaint.color = Color.WHITE
        // The string resource supplies the asset path, and the font is loaded again for every new
        // drawable.
        val tf = Typeface.createFromAsset(context.assets, context.getString(R.string.source_sans_pro_regular))
        initialsPaint.typeface = tf
        initialsPaint.textAlign = Paint.Align.CENTER
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    /**
     * Reports the current bounds as the intrinsic size, falling back to 1 so a drawable without
     * bounds never reports zero or a negative size.
     */
    override fun getIntrinsicWidth(): Int {
        val w = bounds.width()
        return if (w > 0 ) w else 1
    }

    override fun getIntrinsicHeight(): Int {
        val h = bounds.height()
        return if (h > 0) h else 1
    }

    override fun draw(canvas: Canvas?) {
        if (canvas != null) {
            val width = bounds.width()
            val height = bounds.height()
            val xPos = width / 2f
            val yPos = height / 2f

            // The radius is half the height, so in wider-than-tall bounds the circle fits the
            // height and sits centred horizontally.
            canvas.drawCircle(xPos, yPos, yPos, bgPaint)
            // Text size follows the width: a 96-pixel-wide avatar draws its initials at 48 pixels.
            initialsPaint.textSize = width / 2f
            val xTextPos = xPos
            // ascent is negative, so subtracting half of descent plus ascent centres the glyphs
            // vertically on the circle's midline.
            val yTextPos = yPos - ((initialsPaint.descent() + initialsPaint.ascent()) / 2)
            canvas.drawText(this.initials, xTextPos, yTextPos, initialsPaint)
        }
    }

    /**
     * Only the background paint takes the alpha; the initials stay fully opaque.
     */
    override fun setAlpha(alpha: Int) {
        bgPaint.alpha = alpha
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
