/*
 * Header view for an edit screen. It shows a field's name, adds a company-coloured asterisk when
 * the field is required, and shows a remaining-count label whose visibility and colour follow the
 * count.
 */
package com.syrero.bamboo.features.employee.editField

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.syrero.bamboo.R
import app.ui.binding.TextPairBinding
import com.syrero.bamboodata.controllers.CompanyController
import app.util.setSpanColor

class EditFieldTitleView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Inflated and attached to this frame during construction, whichever of the three constructors
     * is used.
     */
    private val binding = TextPairBinding.inflate(LayoutInflater.from(context), this, true)

    private val requiredMarker = "*"

    fun bindTitle(titleVisibility: Int, fieldName: String, isRequired: Boolean) {
        visibility = titleVisibility
        binding.title.text = fieldName
        if (isRequired) {
            // For example, "Email" becomes "Email *", and only the asterisk is then recoloured.
            binding.title.text = "${binding.title.text} $requiredMarker"
            binding.title.setSpanColor(requiredMarker, CompanyController.companyColor)
        }
    }

    /**
     * For example, 150 hides the label, 40 shows it in black, and -3 shows it in red.
     */
    fun updateCounter(remaining: Int) {
        binding.value.text = remaining.toString()
        binding.value.visibility =
            if (remaining <= 100) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.value.setTextColor(
            context.getColor(
                if (remaining >= 0) {
                    R.color.black
                } else {
                    R.color.red
                }
            )
        )
    }
}
