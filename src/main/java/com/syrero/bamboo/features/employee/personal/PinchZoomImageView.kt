/*
 * Draws a held bitmap through its own transform matrix, lets the user pan with one finger and
 * pinch to zoom, and derives a square crop region from that same matrix. Touch events go first to
 * a ScaleGestureDetector and then to a drag handler. Both change the shared matrix and then clamp
 * its translation, so the image covers the view horizontally and covers a view-width square
 * centred vertically. onDraw centres the image on the first draw that has a nonzero scaled width,
 * so imageWidth and imageHeight must be filled first, for example with setBitMap followed by
 * updateImageSize.
 */
package com.syrero.bamboo.features.employee.personal

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.min


class PinchZoomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var viewWidth = 0
    private var viewHeight = 0

    var imageWidth: Float = 0.toFloat()
    var imageHeight: Float = 0.toFloat()
    /**
     * noneMode, dragMode and zoomMode are the values touchMode takes; ACTION_MOVE pans only while
     * it equals dragMode.
     */
    private var noneMode = 0
    private val dragMode = 1
    private val zoomMode = 2
    private var touchMode = noneMode
    private var lastPoint = PointF()
    private var startPoint = PointF()
    var minScale = 1.0f
    private var maxScale = 3.0f
    private var matrix = Matrix()
    /**
     * Cumulative zoom; onScale keeps it within minScale..maxScale, and the scaled image sizes are
     * the raw sizes multiplied by it.
     */
    var scaleFactor = 1.0f
    private var offsetX = 0.0f
    private var offsetY = 0.0f
    /**
     * Stays true until an onDraw with a nonzero scaled width centres the image.
     */
    var firstDraw = true
    private var bitmap: Bitmap? = null

    init {

        matrix = Matrix()
        setImageMatrix(matrix)
        scaleType = ScaleType.MATRIX
    }

    private fun clampTranslation() {
        val values = FloatArray(9)
        matrix.getValues(values)

        // Both axes are always clamped before the matrix is updated
        val xInBounds = clampX(values)
        val yInBounds = clampY(values)
        if (!xInBounds || !yInBounds) {
            matrix.setValues(values)
        }
    }

    /**
     * Keeps the X translation within -(scaledImageWidth - viewWidth)..0 and returns false when it
     * had to move it. Example: scaled width 1500, view 1000, translation -700 gives 700 + 1000 =
     * 1700 > 1500, so the translation becomes -500.
     */
    private fun clampX(matrixVals: FloatArray): Boolean {
        val transX = -matrixVals[Matrix.MTRANS_X]
        val scaledImageWidth = scaledImageWidth
        if (transX < 0) {
            matrixVals[Matrix.MTRANS_X] = 0f
            return false
        }
        val totalWidth = transX + viewWidth
        if (totalWidth > scaledImageWidth) {
            matrixVals[Matrix.MTRANS_X] = -(scaledImageWidth - viewWidth)
            return false
        }
        return true
    }

    /**
     * Bounds are taken from a viewWidth-high square centred in the view. Example: view 1000x1600
     * gives topClamp 300; a scaled height of 1500 gives bottomClamp 300 - 500 = -200, so the Y
     * translation must stay within -200..300.
     */
    private fun clampY(matrixVals: FloatArray): Boolean {
        val transY = matrixVals[Matrix.MTRANS_Y]
        val topClamp = (viewHeight - viewWidth) / 2f
        val bottomClamp = topClamp - (scaledImageHeight - viewWidth)
        if (transY > topClamp) {
            matrixVals[Matrix.MTRANS_Y] = topClamp
            return false
        } else if (transY < bottomClamp) {
            matrixVals[Matrix.MTRANS_Y] = bottomClamp
            return false
        }
        return true
    }

    val scaledImageWidth: Float
        get() {
            return scaleFactor * imageWidth
        }

    val scaledImageHeight: Float
        get() {
            return scaleFactor * imageHeight
        }

    fun getBitMap(): Bitmap? {
        return bitmap
    }

    fun setBitMap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    /**
     * Example: a 1000x1600 view and an 800x1200 bitmap start at 1000, which exceeds 800, so the
     * crop side is 800.
     */
    fun getCropSize(bitmap: Bitmap): Int {
        var cropLength = min(viewWidth, viewHeight)

        //Limits crop to shorter dimension of the bitmap.
        if (cropLength > bitmap.width || cropLength > bitmap.height) {
            cropLength = min(bitmap.width, bitmap.height)
        }

        return cropLength
    }

    /**
     * Takes the negated X translation, truncated to Int, and forces it into 0..bitmap.width -
     * cropLength.
     */
    fun getCropX(bitmap: Bitmap, cropLength: Int): Int {
        val values = FloatArray(9)
        matrix.getValues(values)
        var cropX = -values[Matrix.MTRANS_X].toInt()

        //Ensures that image does not get cropped at the right side of the crop box (below)
        val maxCropX = bitmap.width
        if (cropX + cropLength > maxCropX) {
            cropX = maxCropX - cropLength
        } else if (cropX < 0) {
            cropX = 0
        }
        return cropX
    }

    /**
     * Adds the top offset of a cropLength square centred in the view height to the negated Y
     * translation. Example: view height 1600 and crop 800 give 400; a translation of -100 gives
     * 500; 500 + 800 exceeds a bitmap height of 1200, so the result is 400.
     */
    fun getCropY(bitmap: Bitmap, cropLength: Int): Int {
        val topBound = ((viewHeight - cropLength) / 2.0f).toInt()
        val values = FloatArray(9)
        matrix.getValues(values)
        var cropY = topBound + -values[Matrix.MTRANS_Y].toInt()

        //Ensures that image does not get cropped at the bottom side of the crop box (below)
        val maxCropY = bitmap.height
        if (cropY + cropLength > maxCropY) {
            cropY = maxCropY - cropLength
        } else if (cropY < 0) {
            cropY = 0
        }
        return cropY
    }

    /**
     * Does nothing when no bitmap is set, so the previous sizes remain.
     */
    fun updateImageSize() {
        bitmap?.let {
            imageWidth = it.width.toFloat()
            imageHeight = it.height.toFloat()
        }
    }

    /**
     * Posts onto the existing matrix around the view centre without resetting it, so each call
     * compounds with the earlier scale.
     */
    fun applyScale() {
        matrix.postScale(
            scaleFactor,
            scaleFactor,
            (viewWidth / 2).toFloat(),
            (viewHeight / 2).toFloat()
        )
    }

    /**
     * One FloatArray is allocated on every draw, which is why the lint warning is suppressed.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.concat(matrix)
        val values = FloatArray(9)
        matrix.getValues(values)
        if (scaledImageWidth != 0f && firstDraw) {
            firstDraw = false
            // Example: view width 1000 and scaled width 1500 give offsetX -250, which centres the
            // overflow on both sides.
            offsetX = (viewWidth - scaledImageWidth) / 2f
            offsetY = (viewHeight - scaledImageHeight) / 2f
            values[Matrix.MTRANS_X] = offsetX
            values[Matrix.MTRANS_Y] = offsetY
        }
        matrix.setValues(values)
        this.setImageMatrix(matrix)
        bitmap?.let {
            canvas.drawBitmap(
                it, 0f, 0f, null
            )
        }
        canvas.restore()
    }

    /**
     * viewWidth and viewHeight take the spec sizes rather than the measured ones, and the clamp
     * and crop maths use them.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        // The measured size never exceeds the space given; a square of the scaled image width
        // fits inside it.
        this.setMeasuredDimension(
            minOf(viewWidth, scaledImageWidth.toInt()),
            minOf(viewHeight, scaledImageWidth.toInt())
        )
    }

    inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // Switching away from dragMode stops panning until the next ACTION_DOWN.
            touchMode = zoomMode
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            var scaleChange = detector.scaleFactor
            val previousScale = scaleFactor
            scaleFactor *= scaleChange
            // Example: at 2.5, a change of 1.6 would give 4.0, so scaleFactor is capped at 3 and
            // the change posted becomes 1.2, keeping the matrix in step with scaleFactor.
            if (scaleFactor > maxScale) {
                scaleFactor = maxScale
                scaleChange = maxScale / previousScale
            } else if (scaleFactor < minScale) {
                scaleFactor = minScale
                scaleChange = minScale / previousScale
            }
            // While the scaled image fits within the view on either axis, the zoom pivots on the
            // view centre; otherwise it follows the gesture focus.
            if (scaledImageWidth <= viewWidth || scaledImageHeight <= viewHeight) {
                matrix.postScale(
                    scaleChange,
                    scaleChange,
                    (viewWidth / 2).toFloat(),
                    (viewHeight / 2).toFloat()
                )
            } else {
                matrix.postScale(
                    scaleChange,
                    scaleChange,
                    detector.focusX,
                    detector.focusY
                )
            }
            // Scaling about a pivot also shifts the translation, so the bounds are enforced again.
            clampTranslation()
            return true
        }
    }

    private var scaleDetector: ScaleGestureDetector? = ScaleGestureDetector(context, ScaleListener())
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector sees each event first, so onScaleBegin can leave dragMode before the move
        // handling below runs.
        scaleDetector?.onTouchEvent(event)
        val curPt = PointF(event.x, event.y)
        val action = event.action

        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                touchMode = dragMode
                lastPoint.set(curPt)
                startPoint.set(lastPoint)
            }
            MotionEvent.ACTION_MOVE -> if (touchMode == dragMode) {
                // The deltas are measured from lastPoint, which is updated after every move, so
                // each step pans only by the latest finger motion.
                var dx = curPt.x - lastPoint.x
                var dy = curPt.y - lastPoint.y
                matrix.postTranslate(dx, dy)
                clampTranslation()
                lastPoint.set(curPt.x, curPt.y)
            }
            MotionEvent.ACTION_UP -> {
                touchMode = noneMode
            }
            // Lifting a second finger ends the drag; the remaining finger does not pan until a new
            // ACTION_DOWN.
            MotionEvent.ACTION_POINTER_UP -> touchMode = noneMode
        }
        this.setImageMatrix(matrix)
        invalidate()
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true
    }
}
