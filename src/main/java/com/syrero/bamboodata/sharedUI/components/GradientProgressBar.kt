/*
 * Draws a determinate progress bar as a rounded track in the light background color with a rounded
 * gradient bar over it. The bar's width is progress as a share of 100 of the view width.
 * startColor and endColor are public and read on every draw; they default to the company palette,
 * and setForClosedGoals sets both to one closed-goal color. setProgress invalidates so each new
 * value is redrawn.
 */
package com.syrero.bamboodata.sharedUI.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.ProgressBar
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.controllers.CompanyController

class GradientProgressBar(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {
    var startColor: Int = CompanyController.companyColorLightest
    var endColor: Int = CompanyController.companyColor
    private val trackColor = context.getColor(ColorIds.lightBackground)

    private var backgroundPaint: Paint =
        Paint().apply {
            color = trackColor
        }

    init {
        isIndeterminate = false
        progressTintList = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Half the height as radius makes both ends fully round.
        val cornerRadius = height / 2f
        // Divides by 100, not by max. Example: progress 40 on a 300 px view gives a 120 px bar.
        val progressWidth = progress.toFloat() / 100f * width

        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            cornerRadius,
            cornerRadius,
            backgroundPaint,
        )

        // The gradient spans only the filled width, so both end colors appear at any progress.
        val gradient =
            LinearGradient(
                0f,
                0f,
                progressWidth,
                0f,
                startColor,
                endColor,
                Shader.TileMode.CLAMP,
            )
        val progressPaint =
            Paint().apply {
                shader = gradient
            }

        canvas.drawRoundRect(
            0f,
            0f,
            progressWidth,
            height.toFloat(),
            cornerRadius,
            cornerRadius,
            progressPaint,
        )
    }

    /**
     * Equal ends give a solid fill; no redraw is requested here, so it shows on the next draw.
     */
    fun setForClosedGoals() {
        startColor = context.getColor(ColorIds.closedGoal)
        endColor = context.getColor(ColorIds.closedGoal)
    }

    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        invalidate()
    }
}
