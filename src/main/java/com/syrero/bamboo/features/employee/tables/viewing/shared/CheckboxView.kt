/*
 * Renders a labelled check mark from a CheckboxDisplayModel. bindDisplayModel copies the label,
 * single-line truncation and checked state into the inflated binding, adds control padding only
 * when the view stands alone, and sets the active state from showIsEditable. It can be called
 * again to rebind the same view.
 */
package com.syrero.bamboo.features.employee.tables.viewing.shared

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.syrero.bamboo.R
import app.fields.display.CheckboxDisplayModel
import app.ui.binding.VectorImageBinding
import app.util.getDimenPixelSize

class CheckboxView : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private val binding = VectorImageBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindDisplayModel(displayModel: CheckboxDisplayModel, isStandalone: Boolean = true, showIsEditable: Boolean = true) {
        binding.labelText.text = displayModel.displayName
        binding.labelText.isSingleLine = displayModel.shouldTruncate
        binding.avatarView.isSelected = displayModel.isChecked
        // Nested use, such as the rows inside MultiListFieldView, passes false and keeps whatever
        // padding the view already has.
        if (isStandalone) {
            val verticalPadding = context.getDimenPixelSize(R.dimen.control_padding_vertical)
            val horizontalPadding = context.getDimenPixelSize(R.dimen.control_padding_horizontal)
            // Bottom padding is zero, and left and right both use the horizontal dimension.
            setPadding(horizontalPadding, verticalPadding, context.getDimenPixelSize(R.dimen.control_padding_horizontal), 0)
        }
        binding.setActive(showIsEditable)
    }
}
