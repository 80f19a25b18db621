/*
 * ImageView that loads a drawable and an optional tint colour from its XML attributes and
 * reapplies the tint whenever the image changes.
 */
package com.syrero.bamboo.Lib

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.content.res.ResourcesCompat
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import com.syrero.bamboo.Extensions.tintWithColor
import com.syrero.bamboo.R

open class VectorImageView(context: Context, attrs:  AttributeSet) :
    ImageView(context, attrs) {
    private var icon: Drawable? = null
    var color: Int? = null
    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.VectorImageView, 0, 0)
        try {
            // Index 0 holds the drawable resource, with -1 meaning none; index 1 holds a colour
            // string for Color.parseColor, whose errors are only logged.
            val resId = ta.getResourceId(0, -1)
            if (resId != -1) {
                icon = ResourcesCompat.getDrawable(getContext().getResources(), resId, null)
            }
            val colorStyle = ta.getString(1)
            if (colorStyle != null) {
                color = Color.parseColor(colorStyle)
            }
        } catch (e: Exception) {
            Log.e("ERRRRRRRROOOOORRRRRR", e.message)
        } finally {
            ta.recycle()
        }

        icon?.let { setImage(it) }
    }

    fun setImage(icon: Drawable?) {
        // A drawable passed here is tinted and shown but not kept in icon, so a later setImageTint
        // tints the last attribute- or resource-loaded icon instead.
        color?.let { if (icon != null) tintWithColor(icon, it) }
        setImageDrawable(icon)
    }
    fun setImage(resourceId: Int) {
        icon = ResourcesCompat.getDrawable(context.getResources(), resourceId, null)
        icon?.let { setImage(it) }
    }
    fun setImageTint(color: Int) {
        this.color = color
        icon?.let { tintWithColor(it, color) }
    }
}
