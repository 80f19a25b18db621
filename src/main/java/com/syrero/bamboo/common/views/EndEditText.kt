/*
 * An EditText that moves any new selection or cursor position back to the end of its text, so the
 * caret can only sit after the last character.
 */
package com.syrero.bamboo.common.views

import android.content.Context
import android.util.AttributeSet

class EndEditText : androidx.appcompat.widget.AppCompatEditText {
	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

	override fun onSelectionChanged(selStart: Int, selEnd: Int) {
		setSelection(length())
	}
}
