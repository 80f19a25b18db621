package com.syrero.bamboo.features.employee.details

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * The employee profile's tab bar. While the tabs fit the width they share it equally (fixed mode,
 * filling); once they would be squeezed below their natural widths the bar scrolls instead, so a
 * profile with many pages keeps readable tab titles.
 */
class ScrollableTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.tabStyle,
) : TabLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure the tabs at their natural widths first, then decide whether they fit.
        tabMode = MODE_SCROLLABLE
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val available = MeasureSpec.getSize(widthMeasureSpec)
        val strip = getChildAt(0)
        if (strip != null && strip.measuredWidth <= available && available > 0) {
            tabMode = MODE_FIXED
            tabGravity = GRAVITY_FILL
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
