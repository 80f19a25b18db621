package text.linespacing

import android.text.Layout

/**
 * A laid-out text together with the options it was laid out with.
 */
internal class TextLayoutInfo(
    val layout: Layout,
    val includePadding: Boolean,
    val useFallbackLineSpacing: Boolean,
) {
    val lineCount: Int
        get() = layout.lineCount

    val text: CharSequence
        get() = layout.text

    /**
     * True when the last line was cut with an ellipsis.
     */
    val isEllipsized: Boolean
        get() = lineCount > 0 && layout.hasEllipsis(lineCount - 1)
}
