/*
 * Computes line-spacing adjustments for laid-out text. These are the font metrics of an empty last
 * line styled by its line-height span, the largest negative paddings those spans request, and
 * extra top and bottom padding when glyph bounds pass the first line's ascent or the last line's
 * descent. Paddings travel as one Long, with top in the high 32 bits and bottom in the low, built
 * by fromPacked and read back through PackedPair.
 */
package text.linespacing

import android.graphics.Paint.FontMetricsInt
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import kotlin.math.abs
import kotlin.math.max

internal val emptyMetrics = LineMetricsHolder()

/**
 * Packed (0, 0), which is 0L, returned whenever both paddings are zero.
 */
internal val zeroPacked = fromPacked(0, 0)

// packs top into the high 32 bits and bottom into the low 32 bits
internal fun fromPacked(top: Int, bottom: Int): Long {
    // Masking bottom keeps a negative value's sign bits out of the top half: top = 1 and bottom =
    // -1 give 0x00000001FFFFFFFF, which unpacks back to 1 and -1.
    val packed = top.toLong() shl 32 or (bottom.toLong() and 0xffffffffL)
    return PackedPair.fromPacked(packed)
}

/**
 * These internal entry points forward unchanged to the private implementations below.
 */
internal fun computeFontMetrics(
    layoutInfo: TextLayoutInfo,
    textPaint: TextPaint,
    frameworkTextDir: TextDirectionHeuristic,
    lineHeightSpans: Array<LineHeightSpanCompat>?,
) = buildFontMetrics(layoutInfo, textPaint, frameworkTextDir, lineHeightSpans)

internal fun packSpanPadding(lineHeightSpans: Array<LineHeightSpanCompat>) =
    spanPadding(lineHeightSpans)

internal fun getLineHeightSpans(layoutInfo: TextLayoutInfo) =
    findLineHeightSpans(layoutInfo)

internal fun packedPadding(
    layoutInfo: TextLayoutInfo,
) = measurePadding(layoutInfo)

private fun buildFontMetrics(
    layoutInfo: TextLayoutInfo,
    textPaint: TextPaint,
    frameworkTextDir: TextDirectionHeuristic,
    lineHeightSpans: Array<LineHeightSpanCompat>?,
): FontMetricsInt? {
    // Metrics are built only when the last line holds no characters and at least one line-height
    // span exists; otherwise null is returned.
    val lastLine = layoutInfo.lineCount - 1
    val needFontMetrics =
        // check if the last line is empty
        layoutInfo.layout.getLineStart(lastLine) ==
                layoutInfo.layout.getLineEnd(lastLine) &&
                !lineHeightSpans.isNullOrEmpty()

    if (!needFontMetrics) return null

    // lay out a zero-width space carrying the last line height span and read its metrics
    return SpannableString("\u200B").run {
        // needFontMetrics already required a non-empty array, so the last span is always present
        // here.
        val span = lineHeightSpans?.last() ?: throw NullPointerException()
        setSpan(
            span.createSpan(0, length, if (lastLine != 0) false else span.affectsFirstLine()), 0, length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        StaticLayoutFactory.create(
            this,
            textPaint,
            Int.MAX_VALUE,
            0,
            length,
            frameworkTextDir,
            includePad = layoutInfo.includePadding,
            useFallbackLineSpacing = layoutInfo.useFallbackLineSpacing,
        )
    }.run {
        FontMetricsInt().apply {
            ascent = getLineAscent(0)
            descent = getLineDescent(0)
            top = getLineTop(0)
            bottom = getLineBottom(0)
        }
    }
}

/**
 * Takes the largest magnitude among negative top paddings and among negative bottom paddings,
 * ignoring positive ones: tops of -3, -7 and 2 give 7. With no negative values, or an empty array,
 * the result is zeroPacked.
 */
private fun spanPadding(spans: Array<LineHeightSpanCompat>) = spans.run {
    var negativeTopPadding = 0
    var negativeBottomPadding = 0

    for (i in spans) {
        if (i.topPadding() < 0) {
            negativeTopPadding = max(negativeTopPadding, abs(i.topPadding()))
        }
        if (i.bottomPadding() < 0) {
            negativeBottomPadding = max(negativeBottomPadding, abs(i.bottomPadding()))
        }
    }

    if (negativeTopPadding == 0 && negativeBottomPadding == 0)
        zeroPacked
    else
        fromPacked(negativeTopPadding, negativeBottomPadding)
}

private fun findLineHeightSpans(layoutInfo: TextLayoutInfo): Array<LineHeightSpanCompat>? {
    return layoutInfo.let {
        val text = it.text
        // Text that is not Spanned cannot hold spans, so null is returned for it.
        if (text is Spanned) {
            if (SpanUtils.hasSpans(text, LineHeightSpanCompat::class.java) || text.length <= 0) {
                text.getSpans(
                    0,
                    text.length,
                    LineHeightSpanCompat::class.java,
                )
            } else {
                null
            }
        } else {
            null
        }
    }
}

/**
 * Maps an integer code to a framework heuristic, and any value outside 0 to 5 falls back to
 * FIRSTSTRONG_LTR.
 */
internal fun Int.toTextDirection() = when (this) {
    0 -> TextDirectionHeuristics.LTR
    1 -> TextDirectionHeuristics.RTL
    2 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
    3 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
    4 -> TextDirectionHeuristics.ANYRTL_LTR
    5 -> TextDirectionHeuristics.LOCALE
    else -> TextDirectionHeuristics.FIRSTSTRONG_LTR
}

private fun measurePadding(
    layoutInfo: TextLayoutInfo,
): Long {

    // Extra padding is computed only when the layout neither includes font padding nor is
    // ellipsized; otherwise zeroPacked is returned.
    val stylePadding = !layoutInfo.includePadding && !layoutInfo.isEllipsized

    return if (!stylePadding) {
        zeroPacked
    } else {
        val paint = layoutInfo.layout.paint
        val text = layoutInfo.layout.text

        var boundingRect =
            TextMeasurer.measureRect(paint, text, layoutInfo.layout.getLineStart(0), layoutInfo.layout.getLineEnd(0))

        // When the measured top lies above the ascent, as with ascent -20 and top -24, topPadding
        // is the overshoot of 4; otherwise the layout's own topPadding is used.
        val topPadding = layoutInfo.layout.getLineAscent(0).let {
            if (boundingRect.top < it) it - boundingRect.top else layoutInfo.layout.topPadding
        }

        if (layoutInfo.lineCount != 1) {
            // there is more than one line, measure again with the last line.
            boundingRect = TextMeasurer.measureRect(
                paint,
                text,
                layoutInfo.layout.getLineStart(layoutInfo.lineCount - 1),
                layoutInfo.layout.getLineEnd(layoutInfo.lineCount - 1)
            )
        }

        // The same rule applies at the bottom: descent 5 and rect bottom 8 give 3, else the
        // layout's bottomPadding. For a single line the first line's rect is reused.
        val bottomPadding = layoutInfo.layout.getLineDescent(layoutInfo.lineCount - 1).let {
            if (boundingRect.bottom > it) boundingRect.bottom - it else layoutInfo.layout.bottomPadding
        }

        if (topPadding == 0 && bottomPadding == 0) {
            zeroPacked
        } else {
            fromPacked(topPadding, bottomPadding)
        }
    }
}

/**
 * A line counts as ellipsized when the layout reports at least one ellipsized character on it.
 */
internal fun Layout.hasEllipsis(lineIndex: Int): Boolean =
    getEllipsisCount(lineIndex) > 0
