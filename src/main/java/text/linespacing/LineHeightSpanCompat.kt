package text.linespacing

import android.graphics.Paint.FontMetricsInt
import android.text.style.LineHeightSpan
import kotlin.math.ceil

/**
 * Sets every line between [startIndex] and [endIndex] to [lineHeight] pixels, splitting the
 * difference evenly above and below the text. The top of the first line is changed only when
 * [trimFirstLineTop] is false. The last applied top and bottom changes are kept as paddings:
 * negative when the line was made shorter than its font.
 */
internal class LineHeightSpanCompat(
    private val lineHeight: Float,
    private val startIndex: Int,
    private val endIndex: Int,
    private val trimFirstLineTop: Boolean,
) : LineHeightSpan {
    private var topPadding = 0
    private var bottomPadding = 0

    fun topPadding(): Int = topPadding

    fun bottomPadding(): Int = bottomPadding

    fun affectsFirstLine(): Boolean = trimFirstLineTop

    fun createSpan(startIndex: Int, endIndex: Int, trimFirstLineTop: Boolean): LineHeightSpanCompat =
        LineHeightSpanCompat(lineHeight, startIndex, endIndex, trimFirstLineTop)

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fontMetricsInt: FontMetricsInt,
    ) {
        val currentHeight = fontMetricsInt.descent - fontMetricsInt.ascent
        if (currentHeight <= 0) return

        val diff = ceil(this.lineHeight).toInt() - currentHeight
        val descentDiff = diff / 2
        val ascentDiff = diff - descentDiff

        if (start != startIndex || !trimFirstLineTop) {
            fontMetricsInt.ascent -= ascentDiff
            if (start == startIndex) topPadding = ascentDiff
        }
        fontMetricsInt.descent += descentDiff
        if (end == endIndex) bottomPadding = descentDiff
    }
}
