/*
 * Draws a full-width divider in the secondary background color, measured at a fixed
 * dpToPxFloat(4f) height that ignores the parent's request.
 */
package com.syrero.bamboodata.sharedUI.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.util.dpToPxFloat
import com.syrero.bamboodata.ColorIds

/**
 * A thick divider line that spans the entire width of its container.
 */
class BambooSeparatorThick @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {
    init {
        setBackgroundColor(context.getColor(ColorIds.secondaryBackground))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val newHeight = context.dpToPxFloat(4f)
        setMeasuredDimension(widthMeasureSpec, newHeight)
    }

    /**
     * The height set here holds only until the next measure pass, which resets it to the 4 dp
     * value.
     */
    fun setHeightOfSeparator(height: Int) {
        setMeasuredDimension(measuredWidth, height)
    }
}
