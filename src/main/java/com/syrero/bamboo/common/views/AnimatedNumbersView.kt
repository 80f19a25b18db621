/*
 * A row of eight labels that shows a number string one character per label and can animate a new
 * value in. setNumber maps characters to labels in a fixed order given by its list. The animated
 * path first fades the view to 0.2 through fadeThen. animateDigits then moves every label 400 px
 * down, makes the view opaque again and slides the labels back with staggered delays. The
 * non-animated path and reset write the text straight away, with the labels at rest.
 */
package com.syrero.bamboo.common.views

import app.ui.binding.DetailRowsBinding
import app.util.applyTranslationY
import app.util.fadeTo
import app.util.runDelayedContext
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

class AnimatedNumbersView : LinearLayout{
	private val binding: DetailRowsBinding

	constructor(context: Context) : super(context) {
		binding = DetailRowsBinding.inflate(LayoutInflater.from(this.context), this, true)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
		binding = DetailRowsBinding.inflate(LayoutInflater.from(this.context), this, true)
	}

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle){
		binding = DetailRowsBinding.inflate(LayoutInflater.from(this.context), this, true)
	}


	fun fadeThen(callback: () -> Unit = {}){
		// When alpha is already 0.2 or lower the fade is skipped and the callback runs at once.
		if(alpha > 0.2f) {
			fadeTo(0.2f, 0.2f){
				callback()
			}
		}else{
			callback()
		}
	}

	fun setNumber(number: String, animated: Boolean){
		// Character i of number goes to the i-th label of this list, so "42" puts '4' in
		// eighthLabel and '2' in thirdLabel. Labels past the string's length are blanked, and
		// characters past the eighth are not shown.
		val labels = listOf(
			binding.eighthLabel,
			binding.thirdLabel,
			binding.seventhLabel,
			binding.sixthLabel,
			binding.secondLabel,
			binding.firstLabel,
			binding.fifthLabel,
			binding.fourthLabel
		)

		if(animated) {
			fadeThen {
				animateDigits(labels, number)
			}
		}else{
			for((index, label) in labels.withIndex()){
				label.translationY = 0f
				if(index < number.length){
					label.text = number[index].toString()
				}else{
					label.text = ""
				}
			}

			// Restores full opacity in case an earlier fade left the view at 0.2.
			alpha = 1f
		}
	}

	/** Blanks every digit until the next number is set. */
	fun reset() = setNumber("", false)

	private fun animateDigits(labels: List<TextView>, number: String){
		for((index, label) in labels.withIndex()){
			label.translationY = 400f
			if(index < number.length){
				label.text = number[index].toString()
			}else{
				label.text = ""
			}
		}

		alpha = 1f
		// Each delay depends on the label's index, not on the loop order, so label 0 starts at 0
		// ms and label 7 at 350 ms; reversing only changes the order in which the runs are
		// scheduled.
		for((index, label) in labels.withIndex().reversed()){
			context.runDelayedContext(index * 50L){
				animateIn(label)
			}
		}
	}

	private fun animateIn(label: TextView){
		label.applyTranslationY(400f, 0f)
	}
}
