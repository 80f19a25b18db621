/*
 * Compound view with a label and an icon whose selected state mirrors a checkbox config. bind
 * applies the text, truncation and checked state, then the colours. Editable or tertiary colours
 * are set first, and a checked config overrides them with the company colour.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail.v1

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.syrero.bamboo.R
import com.syrero.bamboodata.controllers.CompanyController
import app.ui.binding.VectorImageTextBinding
import app.goals.ui.CheckboxEndConfig
import util.companyTextColor

class CheckboxEndView : LinearLayout {
    /**
     * Inflated with attachToParent set to true, so the binding's views become children of this
     * layout during construction.
     */
    private val binding: VectorImageTextBinding = VectorImageTextBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun bind(config: CheckboxEndConfig, showIsEditable: Boolean) {
        binding.label.text = config.labelName
        binding.label.isSingleLine = config.shouldTruncate
        binding.vectorImage.isSelected = config.isChecked

        if (showIsEditable) {
            binding.label.setTextColor(context.getColor(R.color.text_col))
            binding.vectorImage.setImageTint(context.getColor(R.color.form_editable_indicator_col))
        } else {
            binding.label.setTextColor(context.getColor(R.color.text_col_tertiary))
            binding.vectorImage.setImageTint(context.getColor(R.color.text_col_tertiary))
        }

        // Runs after the editable branch, so the checked state wins: a checked, non-editable item
        // still shows company colours.
        if (config.isChecked) {
            binding.vectorImage.setImageTint(CompanyController.getCompanyColor())
            binding.label.setTextColor(companyTextColor())
        }
    }

    /**
     * Applies the same tertiary colours as the non-editable case, leaving the text and checked
     * state untouched.
     */
    fun setDisabledColors() {
        binding.label.setTextColor(context.getColor(R.color.text_col_tertiary))
        binding.vectorImage.setImageTint(context.getColor(R.color.text_col_tertiary))
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
