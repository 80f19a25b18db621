/*
 * Draws a translucent black shade over everything outside a centered circle, plus a white 3-pixel
 * circle outline. The circle is recomputed from the view's size on every draw, so it follows any
 * resize.
 */
package com.syrero.bamboo.features.employee.personal

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class CropOverlayImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    // region Private Properties
    private val cropPath = Path()

    /**
     * Recomputed by updateCircle at the start of every onDraw.
     */
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var radius: Float = 0f


    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var shadePaint: Paint? = null
    private var borderPaint: Paint? = null
    // endregion

    // region Private Methods
    private fun updateCircle() {
        centerX = (width / 2).toFloat()
        centerY = (height / 2).toFloat()
        // The radius is half the smaller side: a 1080 by 1500 view gives center (540, 750) and
        // radius 540; integer division truncates odd sizes.
        radius = if (width < height) centerX else centerY
    }

    private fun initPaints() {
        shadePaint = Paint().apply {
            color = Color.BLACK
            // Alpha 100 out of 255 keeps the photo partly visible under the shade.
            alpha = 100
        }

        borderPaint = Paint().apply {
            color = Color.WHITE
            strokeWidth = 3f
            style = Paint.Style.STROKE

        }
    }
    // endregion

    // region View Override Methods

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        updateCircle()

        canvas.run {
            save()

            // Draw Shade
            cropPath.reset()
            cropPath.addCircle(centerX, centerY, radius, Path.Direction.CW)
            // The inverse fill type paints everything outside the circle, leaving the crop area
            // uncovered.
            cropPath.fillType = Path.FillType.INVERSE_EVEN_ODD

            shadePaint?.let { canvas.drawPath(cropPath, it) }

            // Draw Circle
            borderPaint?.let { drawCircle(centerX, centerY, radius, it) }

            restore()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The spec sizes are taken whatever the spec mode, so the view fills the space its parent
        // offers rather than sizing to its drawable.
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(viewWidth, viewHeight)
    }
    // endregion

    init {
        // Runs after the property initializers, so both paints exist before the first draw.
        initPaints()
    }
}
