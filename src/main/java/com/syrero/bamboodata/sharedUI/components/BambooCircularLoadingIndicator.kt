package com.syrero.bamboodata.sharedUI.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.controllers.CompanyController

/**
 * Custom progress bar that styles the progress indicator to use current company color.
 * In edit mode a default color is used instead.
 */
class BambooCircularLoadingIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.progressBarStyle,
    defStyleRes: Int = 0
) : ProgressBar(context, attrs, defStyle, defStyleRes) {
    /**
     * Edit mode uses the default company color resource instead of asking CompanyController.
     */
    private val indicatorColor = if (isInEditMode)
        context.getColor(ColorIds.defaultCompanyColor) else CompanyController.store.companyColor

    init {
        // The tint below only reaches the indeterminate drawable, so the bar is forced into
        // indeterminate mode.
        isIndeterminate = true
        indeterminateTintList = ColorStateList.valueOf(indicatorColor)
    }
}
