package text.linespacing

import android.graphics.Paint
import android.graphics.Rect

internal object TextMeasurer {
    /**
     * Ink bounds of text[start, end) relative to the baseline: top is negative above it.
     */
    fun measureRect(paint: Paint, text: CharSequence, start: Int, end: Int): Rect {
        val rect = Rect()
        paint.getTextBounds(text.toString(), start, end, rect)
        return rect
    }
}
