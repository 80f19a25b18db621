/*
 * A ConstraintLayout row that inflates the icon-and-title layout into itself and styles it for one
 * survey answer option. setAnswer sets the label, stores the option's value and applies one of two
 * styles: company color tint with bold text when selected, theme colors with regular text
 * otherwise. Each call restyles the whole row, so calling it again with the other flag switches
 * the look.
 */
package com.syrero.bamboo.features.wellbeing

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrero.bamboo.R
import app.ui.binding.IconTitleBinding
import com.syrero.android.models.wellbeing.WellbeingSurveyAnswerOption
import com.syrero.bamboodata.stores.CompanyStore

/*
 * Row showing a single answer option of a wellbeing survey question.
 */
class WellbeingSurveyAnswerRow : ConstraintLayout {

	/**
	 * Inflated and attached while the object is constructed, so the child views exist whichever
	 * constructor is used.
	 */
	val binding: IconTitleBinding = IconTitleBinding.inflate(LayoutInflater.from(context), this, true)

	private var selectedValue = 0

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

	private fun applyUnselectedStyle() = with(binding) {
		iconImage.setColorFilter(context.getColor(R.color.theme_tertiary))
		titleLabel.setTextAppearance(R.style.BambooTextStyle_14)
		titleLabel.setTextColor(context.getColor(R.color.theme_secondary))
	}

	private fun applySelectedStyle() = with(binding) {
		iconImage.setColorFilter(CompanyStore.companyColor, PorterDuff.Mode.SRC_ATOP)
		titleLabel.setTextAppearance(R.style.BambooTextStyle_14_Bold)
		titleLabel.setTextColor(CompanyStore.companyColor)
	}

	/**
	 * Both style helpers set the text appearance before the text color, because a text appearance
	 * can carry its own color and would otherwise replace the one chosen here.
	 */
	fun setAnswer(answer: WellbeingSurveyAnswerOption, isSelected: Boolean) = with(binding) {
		titleLabel.text = answer.label
		selectedValue = answer.value

		if (isSelected) {
			applySelectedStyle()
		} else {
			applyUnselectedStyle()
		}
	}
}
