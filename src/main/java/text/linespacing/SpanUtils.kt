package text.linespacing

import android.text.Spanned

internal object SpanUtils {
    /**
     * True when [text] holds at least one span of [clazz].
     */
    fun hasSpans(text: Spanned, clazz: Class<*>): Boolean =
        text.nextSpanTransition(-1, text.length, clazz) != text.length
}
