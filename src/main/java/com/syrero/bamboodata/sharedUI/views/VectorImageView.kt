/*
 * Image view that keeps its own drawable and an optional tint color, both of which can come from
 * layout attributes, and applies that tint to each image it is given afterwards. Every setImage
 * path ends in the Drawable overload. That overload can render the image into a bitmap of a
 * requested dp size, then tints the result and hands it to the view. Resource and attribute errors
 * go to the application's handleError instead of being thrown, and a zero resource id hides the
 * view.
 */
package com.syrero.bamboodata.sharedUI.views

import accessibility.DrawableUtils
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.StyleableRes
import com.syrero.bamboodata.controllers.CompanyController
import androidx.core.content.ContextCompat
import app.util.dpToPxInt
import app.util.setTintColor

open class VectorImageView : AppCompatImageView {
    /**
     * The image as last set, after any resizing and tinting; setImageTint retints it in place.
     */
    private var drawable: Drawable? = null
    /**
     * Tint applied to each later image; null until it is set from attributes or by setImageTint.
     */
    private var tint: Int? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val array: TypedArray = context.obtainStyledAttributes(
            attrs,
            StyleableRes.vectorImageView,
            0,
            0
        )

        // A tint string that Color.parseColor cannot read throws and is reported instead of
        // failing construction; the TypedArray is recycled in every case.
        try {
            val drawableId = array.getResourceId(StyleableRes.vectorImageViewImage, 0)

            if (drawableId != 0) {
                drawable = DrawableUtils.loadDrawable(resources, drawableId, null)
            }

            val color = array.getString(StyleableRes.vectorImageViewTint)

            if (color != null) {
                tint = Color.parseColor(color)
            }
        } catch (e: Exception) {
            BambooApplication.getInstance().handleError(e)
        } finally {
            array.recycle()
        }

        // Runs after the attributes are read, so the XML tint is already in place for the first
        // image.
        drawable?.let { setImage(it) }
    }

    fun setSizeInDP(
        width: Int,
        height: Int,
        scaleType: ScaleType = ScaleType.FIT_XY
    ) {
        // Needs layoutParams to be set already, so the view must have been added to a parent or
        // given params first.
        requestLayout()
        layoutParams.width = width.dpToPxInt
        layoutParams.height = height.dpToPxInt
        this.scaleType = scaleType
    }

    fun setSizeInDP(
        width: Float,
        height: Float,
        scaleType: ScaleType = ScaleType.FIT_XY
    ) {
        requestLayout()
        // The float sizes are truncated before conversion, so 24.9 dp is treated as 24 dp.
        layoutParams.width = width.toInt().dpToPxInt
        layoutParams.height = height.toInt().dpToPxInt
        this.scaleType = scaleType
    }

    fun setImage(
        image: Drawable?,
        needsResized: Boolean = false,
        newWidth: Int = 0,
        newHeight: Int = 0
    ) {
        // Resizing happens only when asked for and an image is present; otherwise the image goes
        // through DrawableUtils.copyDrawable at its own size.
        drawable = if (needsResized && image != null) {
            createScaledDrawable(context, image, newWidth, newHeight)
        } else {
            DrawableUtils.copyDrawable(image)
        }

        if (tint != null && drawable != null) {
            drawable?.setTintColor(tint!!)
        }

        setImageDrawable(drawable)
    }

    fun setImage(imageId: Int) {
        val drawable = try {

            // A zero id hides the view and clears the image. If the resource cannot be loaded, the
            // error is reported and the image is cleared, but visibility is not changed.
            if (imageId != 0) {
                val image = ContextCompat.getDrawable(context, imageId)
                visibility = View.VISIBLE
                image
            } else {
                visibility = View.GONE
                null
            }
        } catch (e: Exception) {
            BambooApplication.getInstance().handleError(e)
            null
        }

        setImage(drawable)
    }

    private fun createScaledDrawable(
        context: Context,
        drawable: Drawable,
        rowHeightInDp: Int,
        rowWidthInDp: Int
    ): Drawable {
        // dp is turned into px with the display density: 24 dp at density 2.0 gives 48 px. Both
        // sizes must come out as at least one pixel, because Bitmap.createBitmap rejects zero.
        val width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            rowHeightInDp.toFloat(),
            context.resources.displayMetrics
        ).toInt()

        val height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            rowWidthInDp.toFloat(),
            context.resources.displayMetrics
        ).toInt()

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The drawable is stretched to fill the whole bitmap.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return BitmapDrawable(context.resources, bitmap)
    }

    fun resetImage() {
        // The cast picks the Drawable overload; the stored tint is kept for later images.
        setImage(null as Drawable?)
    }

    fun setImageTint(color: Int) {
        tint = color
        drawable?.setTintColor(color)
    }

    /**
     * The color defaults to the company color from CompanyController.store.
     */
    fun setTintedImage(
        imageId: Int,
        color: Int = CompanyController.store.companyColor
    ) {
        setImage(imageId)
        setImageTint(color)
    }
}
