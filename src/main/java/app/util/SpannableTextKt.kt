/*
 * Helpers for styled text. The span helpers find the first occurrence of a substring and attach a
 * color, bold, clickable or font span over it. They return the same or a new spannable, so calls
 * can be chained. The file also covers Base64 image decoding, initials, accent stripping,
 * locale-aware number parsing and substring lookup.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.util.Base64
import android.view.View
import com.syrero.bamboodata.R
import spans.BoldSpan
import java.text.Normalizer
import java.text.NumberFormat

fun String.makeBold(text: String) : SpannableString {
    val string = SpannableString(this)
    val startIndex = indexOf(text)
    val endIndex = startIndex + text.length
    val spanStyle = StyleSpan(Typeface.BOLD)
    string.setSpan(spanStyle, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    return string
}
fun SpannableStringBuilder.colorSegments(
    color: Int,
    vararg segments: String?
): SpannableStringBuilder {
    // ensure the given segments are available in this text, otherwise use null value
    segments.map { it?.takeIf { it.isNotBlank() && contains(it) } }.forEach {
        // set the span if provided segment is not null
        if (it != null) {
            // Only the first occurrence is colored, so a segment that appears twice gets a single
            // span.
            val start = indexOf(it)
            val end = start + it.length
            val colorSpan = ForegroundColorSpan(color)
            val flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            setSpan(colorSpan, start, end, flags)
        }
    }
    return this
}
private fun createClickableSpan(
    spannableColor: Int,
    listener: () -> Unit
): ClickableSpan {
    return object : ClickableSpan() {
        override fun onClick(widget: View) {
            listener()
        }
        /**
         * Keeps the default link drawing but removes the underline and replaces the link color.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = spannableColor
        }
    }
}
/**
 * Returns null when the string is not valid Base64 or the bytes are not a decodable image.
 */
fun decodeBase64Bitmap(encodedString: String): Bitmap? {
    var bitmap: Bitmap? = null
    try {
        val bytes = Base64.decode(encodedString, Base64.DEFAULT)
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: Exception) {
        e.message
    }
    return bitmap
}
fun String.getInitials() : String {
    // Splitting on single spaces means "Ada  Lovelace" gives Ada, an empty string and Lovelace, so
    // the result is "A". An empty string yields one empty segment and returns "".
    val segments = split(" ")
    return if (segments.size > 1) {
        //Use the first letters of the first two words
        segments.take(2).joinToString("") { it.getOrNull(0)?.toString().orEmpty() }
    } else if (segments.size == 1) {
        segments.getOrNull(0)?.getOrNull(0)?.toString().orEmpty()
    } else {
        ""
    }
}
fun String.removeDiacritics(): String {
    // NFD splits an accented letter into its base letter plus combining marks, and the regex
    // removes the marks, so "é" becomes "e".
    return Normalizer.normalize(this, Normalizer.Form.NFD).replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
}
fun SpannableString.makeClickable(
    clickableString: String,
    clickableColor: Int,
    clickListener: () -> Unit
) : SpannableString {
    // Only the first occurrence becomes clickable. The span reacts to taps only when the TextView
    // uses a link movement method.
    val start = indexOf(clickableString)
    val end = start + clickableString.length
    val clickable = createClickableSpan(clickableColor, clickListener)
    val flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    setSpan(clickable, start, end, flags)
    return this
}
fun String.applyFontSegments(
    context: Context,
    vararg segments: String?
) : SpannableStringBuilder {
    // Uses the font family named by the emphasis string resource, with normal style.
    val fontFamily = context.getString(R.string.font_family_emphasis)
    return applyFontSpans(*segments, fontName = fontFamily)
}
fun String.applyFontSpans(
    vararg segments: String?,
    fontName: String,
    style: Int = Typeface.NORMAL
) : SpannableStringBuilder {
    return SpannableStringBuilder(this).apply {
        segments.map { it?.takeIf { it.isNotBlank() && contains(it) } }.forEach {
            if ( it != null ) {
                val start = indexOf(it)
                val end = start + it.length
                val typeface = Typeface.create(fontName, style)
                // API 28 (P) and newer use TypefaceSpan. Older versions fall back to
                // BoldSpan with the same typeface.
                val span: CharacterStyle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    TypefaceSpan(typeface)
                } else {
                    BoldSpan(typeface)
                }
                setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
fun String.parseNumber(): Double {
    val nf = NumberFormat.getInstance()
    return try {
        // Parses with the default locale's format, so "1,234.5" gives 1234.5 in a US locale.
        // Parsing stops at the first character it cannot use, so "12abc" gives 12. Text with no
        // leading number gives 0.0.
        if (this.isNotEmpty()) nf.parse(this).toDouble() else 0.0
    } catch (e: Exception) {
        0.0
    }
}
/**
 * Returns null, rather than -1, for an empty span or one that is not found, so callers test for
 * null before building a range.
 */
fun String.indexOfSpan(span: String): Int? {
    if (span.isEmpty()) return null
    val index = indexOf(span)
    return if (index >= 0) index else null
}
