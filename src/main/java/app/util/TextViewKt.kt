/*
 * Helpers that set TextView fonts chosen from string resources, apply default padding, and restyle
 * the first occurrence of a substring in place.
 */
package app.util

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.syrero.bamboodata.R

fun TextView.setEditableTypeface(isEditable: Boolean) {
    var fontFamily = context.getString(R.string.font_family_regular)
    var style = Typeface.NORMAL
    // Read-only text uses the emphasis family in italic, and editable text uses the regular family
    // with normal style.
    if (!isEditable) {
        fontFamily = context.getString(R.string.font_family_emphasis)
        style = Typeface.ITALIC
    }
    typeface = Typeface.create(fontFamily, style)
}
fun TextView.applyDefaultPadding() {
    var top = context.getDimenPixelSize(R.dimen.padding_vertical)
    var bottom = context.getDimenPixelSize(R.dimen.padding_vertical)
    var left = context.getDimenPixelSize(R.dimen.padding_left)
    var right = context.getDimenPixelSize(R.dimen.padding_right)
    setPadding(
            left,
            top,
            right,
            bottom
    )

}
fun TextView.setSpanTypeface(
    span: String,
    fontName: String,
    style: Int = Typeface.NORMAL
) {
    if (span.isEmpty()) return
    // Rebuilds from the plain string, so spans already on the text are dropped before the font
    // span is applied.
    setText(
        text.toString().applyFontSpans( span, fontName = fontName, style = style),
        TextView.BufferType.SPANNABLE
    )
}
fun TextView.setSpanDefaultFont(span: String) {
    val fontFamily = context.getString(R.string.font_family_emphasis)
    setSpanTypeface(span, fontName = fontFamily)
}
fun TextView.setSpanColor(span: String, color: Int) {
    val start = getSpanStart(span)
    if ( start != null ) {
        val spannable = SpannableStringBuilder()
        // Appending the current CharSequence keeps any spans it already has, unlike
        // setSpanTypeface, which works from the plain string.
        spannable.append(text)
        spannable.setSpan(
            ForegroundColorSpan(color),
            start,
            start + span.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setText(spannable, TextView.BufferType.SPANNABLE)
    }
}
fun TextView.getSpanStart(span: String): Int? {
    return text.toString().indexOfSpan(span)
}
