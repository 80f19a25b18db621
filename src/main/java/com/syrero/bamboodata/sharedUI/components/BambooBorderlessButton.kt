/*
 * Builds a borderless button styled in code: medium sans-serif, centered text, all caps, with its
 * text in the company color.
 */
package com.syrero.bamboodata.sharedUI.components

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import com.syrero.bamboodata.BambooAltResourceIds
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.controllers.CompanyController

class BambooBorderlessButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(context, attrs, BambooAltResourceIds.borderlessButtonStyle) {
    
    init {
        textSize = 15f
        // These values are in pixels, so the padding does not scale with screen density.
        setPadding(13, 13, 13, 13)
        
        textAlignment = TEXT_ALIGNMENT_GRAVITY
        gravity = Gravity.CENTER
        
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        
        // In the layout editor a fixed neutral color is used instead of reading the company store.
        setTextColor(
            if (isInEditMode) {
                context.getColor(ColorIds.neutral)
            } else {
                CompanyController.store.companyColor
            }
        )
        isAllCaps = true
    }
}
