/*
 * Keeps the caller's text as given and displays a copy with a no-break space between each pair of
 * characters. Each inserted space is scaled horizontally by (spacing + 1) / 10. getText returns
 * the stored text, so callers never see the inserted spaces. Changing `spacing` rebuilds the
 * displayed text.
 */
package com.syrero.bamboo.Lib.Views

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ScaleXSpan
import android.util.AttributeSet
import android.widget.TextView

class LetterSpacingTextView : TextView {
    private var originalText: CharSequence? = null

    var spacing: Float = Spacing.NORMAL
        set(spaceValue) {
            field = spaceValue
            applySpacing()
        }

    object Spacing {
        val NORMAL = 0f
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * The requested buffer type is dropped; applySpacing always sets a spannable buffer.
     */
    override fun setText(text: CharSequence, type: TextView.BufferType) {
        originalText = text
        applySpacing()
    }

    override fun getText(): CharSequence {
        return originalText ?: ""
    }

    // Puts a no-break space between characters and scales those spaces to set the letter spacing
    private fun applySpacing() {

        if (this.originalText == null) return
        val builder = StringBuilder()
        for (i in 0..(this.originalText as CharSequence).length - 1) {
            builder.append((this.originalText as CharSequence)[i])
            if (i + 1 < (this.originalText as CharSequence).length) {
                builder.append("\u00A0")
            }
        }
        val finalText = SpannableString(builder.toString())
        if (builder.toString().length > 1) {
            // Spaces sit at the odd indices. For example, "abc" becomes a, space, b, space, c with
            // spans at indices 1 and 3. At spacing 0 each space is 0.1 of its width, and at 9 it
            // is full width.
            for (i in 1 until builder.toString().length step 2) {
                finalText.setSpan(ScaleXSpan((spacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        super.setText(finalText, TextView.BufferType.SPANNABLE)
    }
}
