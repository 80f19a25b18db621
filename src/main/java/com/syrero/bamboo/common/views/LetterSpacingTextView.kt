/*
 * A TextView that keeps the caller's text unchanged in rawText and displays a copy with a no-break
 * space between each pair of characters. Each space is narrowed or widened by a ScaleXSpan to set
 * the gap. setText stores the text and rebuilds the display, and getText returns the stored text
 * instead of the spaced copy.
 */
package com.syrero.bamboo.common.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ScaleXSpan
import android.util.AttributeSet

class LetterSpacingTextView: androidx.appcompat.widget.AppCompatTextView{
	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

	private var spacing = 0f
	private var rawText : CharSequence? = null

	private fun applySpacing(){
		rawText?.let{
			val builder = StringBuilder()
			for (index in 0 until it.length) {
				builder.append(it[index])
				if (index + 1 < it.length) {
					builder.append('\u00A0')
				}
			}

			val finalText = SpannableString(builder.toString())
			if (builder.toString().length > 1) {
				for (i in 1 until builder.toString().length step 2) {
					// The inserted spaces sit at the odd indices. For "abc" the display is "a",
					// space, "b", space, "c", with spans on indices 1 and 3, and a spacing of 0
					// scales each space to 0.1 of its width.
					finalText.setSpan(ScaleXSpan((spacing+1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
				}
			}

			super.setText(finalText, BufferType.SPANNABLE)
		}
	}

	private fun setSpacing(spacing: Float){
		this.spacing = spacing
		applySpacing()
	}

	override fun getText(): CharSequence {
		return rawText ?: ""
	}

	override fun setText(text: CharSequence, type: BufferType) {
		rawText = text
		applySpacing()
	}
}
