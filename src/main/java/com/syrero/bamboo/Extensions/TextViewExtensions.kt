/*
 * Restyles all or part of a TextView's current text with a Calligraphy typeface span or a
 * foreground colour span. Each named font setter reads an asset font path from string resources
 * and hands it to changeFontStyle. Every styling call copies the current text into a new
 * SpannableStringBuilder, which keeps any spans already on the text, then sets it back as
 * spannable. Styling therefore stacks across calls, but it only affects text already present: text
 * set afterwards replaces the styled copy.
 */
package com.syrero.bamboo.Extensions

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.syrero.bamboo.R

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan
import uk.co.chrisjenx.calligraphy.TypefaceUtils

/**
 * The string resource is used as the asset file path for TypefaceUtils.load, so it must name a
 * font file in assets.
 */
fun TextView.setBariolRegular(context: Context = this.context) {
    val font = context.resources.getString(R.string.bariol_regular)
    changeFontStyle(font, context)
}

fun TextView.setBariolBold(context: Context = this.context) {
    val font = context.resources.getString(R.string.bariol_bold)
    changeFontStyle(font, context)
}

fun TextView.setSansBold(context: Context = this.context) {
    val font = context.resources.getString(R.string.source_sans_pro_bold)
    changeFontStyle(font, context)
}

fun TextView.setSansSemiBold(context: Context = this.context) {
    val font = context.resources.getString(R.string.source_sans_pro_semibold)
    changeFontStyle(font, context)
}

fun TextView.setSansRegular(context: Context = this.context) {
    val font = context.resources.getString(R.string.source_sans_pro_regular)
    changeFontStyle(font, context)
}

fun TextView.setSansLight(context: Context = this.context) {
    val font = context.resources.getString(R.string.source_sans_pro_light)
    changeFontStyle(font, context)
}

fun TextView.changeFontStyle(font: String, context: Context) {
    // With no text there is nothing to span, so the call does nothing and later text keeps the
    // default typeface.
    if (text.isNullOrEmpty()) return
    val sb = SpannableStringBuilder()
    sb.append(text)
    val tsFont = CalligraphyTypefaceSpan(TypefaceUtils.load(context.assets, font))
    // EXCLUSIVE_EXCLUSIVE means characters later inserted at either edge are not covered by the
    // font.
    sb.setSpan(tsFont, 0, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    setText(sb, TextView.BufferType.SPANNABLE)
}

fun TextView.setStringAsFont(font: String, span: String, context: Context = this.context) {
    if (span.isNullOrEmpty()) return
    // Only the first occurrence is styled; for text "a-b-a" and span "a" the span covers indices 0
    // to 1.
    val startIndex = this.text.toString().indexOf(span)
    // Span text not present in the view's text
    if (startIndex < 0) return
    val sb = SpannableStringBuilder()
    sb.append(this.text)
    val tsFont = CalligraphyTypefaceSpan(TypefaceUtils.load(context.assets, font))
    sb.setSpan(tsFont, startIndex, startIndex + span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    setText(sb, TextView.BufferType.SPANNABLE)
}

fun TextView.setStringAsColor(span: String, color: Int) {
    if (span.isNullOrEmpty()) return
    val startIndex = this.text.toString().indexOf(span)
    // Span text not present in the view's text
    if (startIndex < 0) return
    val sb = SpannableStringBuilder()
    sb.append(this.text)
    // The colour is an ARGB int, not a resource id, since ForegroundColorSpan takes the colour
    // value directly.
    sb.setSpan(ForegroundColorSpan(color), startIndex, startIndex + span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    setText(sb, TextView.BufferType.SPANNABLE)
}
