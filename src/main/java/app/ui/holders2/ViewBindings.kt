/*
 * Static helpers, exposed through @JvmStatic for Java and binding code, that forward single values
 * to view setters: bitmaps, image URLs, vector images and tints, button icons, and top or bottom
 * margins.
 */
package app.ui.holders2

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.util.loadImage
import com.syrero.bamboodata.sharedUI.components.BambooButton
import com.syrero.bamboodata.sharedUI.views.VectorImageView
import kotlin.math.roundToInt

object ViewBindings {

    @JvmStatic
    fun setBitmap(view: ImageView, bitmap: Bitmap?) = view.setImageBitmap(bitmap)

    @JvmStatic
    fun setVectorResource(
        view: VectorImageView, resource: Int
    ) = view.setImage(resource)

    @JvmStatic
    fun loadImage(view: ImageView, url: String?) =
        view.loadImage(url)

    @JvmStatic
    fun setBottomMargin(view: View, bottomMargin: Float) {
        // The cast requires margin-capable layout params; a view whose params are plain
        // LayoutParams throws ClassCastException.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // The float is rounded to whole pixels, for example 12.5 becomes 13, and the other three
        // margins are kept; reassigning layoutParams makes the new margin take effect in the next
        // layout.
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin.roundToInt())
        view.layoutParams = params
    }

    @JvmStatic
    fun setButtonIcon(button: BambooButton, iconResId: Int) =
        button.setButtonIcon(iconResId)

    @JvmStatic
    fun setImageResource(view: ImageView, resId: Int) = view.setImageResource(resId)

    @JvmStatic
    fun setVectorTint(view: VectorImageView, tint: Int) = view.setImageTint(tint)

    @JvmStatic
    fun setTopMargin(view: View, topMargin: Float) {
        // Works like setBottomMargin but replaces only the top margin.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(params.leftMargin, topMargin.roundToInt(), params.rightMargin, params.bottomMargin)
        view.layoutParams = params
    }
}
