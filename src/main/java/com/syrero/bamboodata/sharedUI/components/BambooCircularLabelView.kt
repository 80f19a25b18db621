/*
 * Shows short text over a circular background drawable. The drawable is tinted with the company
 * color at runtime, or with a preview color in the layout editor.
 */
package com.syrero.bamboodata.sharedUI.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.controllers.CompanyController
import app.selbetra.BambooCircularLabelBinding

/**
 * A view that displays a "label" inside of a circle, for example: "AL".
 */

class BambooCircularLabelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0, defStyleRes: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle, defStyleRes) {
    private val tintColor = if (isInEditMode) context.getColor(ColorIds.bamboodataPreviewCompany) else CompanyController.companyColor
    /**
     * The binding attaches the label layout to this view. setLabelText writes straight to its
     * TextView, passing null on as it is.
     */
    private val binding: BambooCircularLabelBinding = BambooCircularLabelBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(DrawableIds.circularLabelBackground)
        // The tint is fixed at construction; nothing in this class changes it later.
        backgroundTintList = ColorStateList.valueOf(tintColor)
    }

    fun setLabelText(text: String?) {
        binding.label.setText(text)
    }
}
