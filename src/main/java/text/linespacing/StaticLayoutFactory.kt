/*
 * Builds a StaticLayout for text[start, end) at the given width, text direction and padding, using
 * the platform's builder.
 */
package text.linespacing

import android.os.Build
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextPaint

internal object StaticLayoutFactory {
    fun create(
        text: CharSequence,
        paint: TextPaint,
        width: Int,
        start: Int,
        end: Int,
        textDir: TextDirectionHeuristic,
        includePad: Boolean,
        useFallbackLineSpacing: Boolean,
    ): StaticLayout {
        val builder = StaticLayout.Builder.obtain(text, start, end, paint, width)
            .setTextDirection(textDir)
            .setIncludePad(includePad)
        // The fallback line-spacing setter exists only from API 28 (P), so on older devices the
        // flag is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            builder.setUseLineSpacingFromFallbacks(useFallbackLineSpacing)
        }
        return builder.build()
    }
}
