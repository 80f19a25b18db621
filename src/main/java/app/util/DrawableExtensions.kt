/*
 * Tints a drawable with one solid color through an SRC_IN color filter, which keeps the drawable's
 * own alpha shape; a transparent color removes any filter instead.
 */
package app.util

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ColorInt

fun Drawable.setTintColor(@ColorInt color: Int) {
    when {
        color == Color.TRANSPARENT -> colorFilter = null
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
        else -> {
            @Suppress("DEPRECATION")
            setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }
}
