package com.syrero.bamboo.Lib.Views

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * A text field with a fixed ("parked") text after what the user types, such as a domain suffix.
 * [typedText] is the text without the parked part.
 */
class ParkedTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs) {

    var parkedText: String = ""

    val typedText: String
        get() = text.toString().removeSuffix(parkedText)
}
