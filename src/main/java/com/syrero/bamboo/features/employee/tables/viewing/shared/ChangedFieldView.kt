/*
 * Shows one changed field through a data-bound item layout, tinting the second text with the
 * company colour and striking through the third. Callers assign changedField, and each assignment,
 * null included, is passed straight into the binding.
 */
package com.syrero.bamboo.features.employee.tables.viewing.shared

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.fields.display.ChangedFieldDisplayModel
import app.ui.binding.ItemBinding
import app.util.getCompanyColor

class ChangedFieldView : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private val binding = ItemBinding.inflate(LayoutInflater.from(context), this, true).apply {
        secondText.setTextColor(getCompanyColor())
        // The OR keeps any paint flags already set and adds only the strikethrough.
        thirdText.paintFlags = thirdText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    var changedField: ChangedFieldDisplayModel? = null
        set(value) {
            field = value
            binding.setItem(value)
        }
}
