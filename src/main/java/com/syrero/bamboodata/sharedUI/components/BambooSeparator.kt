/*
 * Draws a full-width divider with the separator color as its background, measured at a fixed
 * dpToPxFloat(0.5f) height that ignores the parent's request.
 */
package com.syrero.bamboodata.sharedUI.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.util.dpToPxFloat
import com.syrero.bamboodata.ColorIds

/**
 * A thin divider line that spans the entire width of its container.
 */
class BambooSeparator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {
    init {
        setBackgroundColor(context.getColor(ColorIds.separator))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = widthMeasureSpec
        val height = context.dpToPxFloat(0.5f)
        setMeasuredDimension(width, height)
    }

    /**
     * The height set here lasts only until the next onMeasure, which restores the fixed height.
     */
    fun setHeightOfSeparator(height: Int) {
        setMeasuredDimension(measuredWidth, height)
    }
}
