package util

import android.content.Context
import androidx.annotation.DimenRes

/**
 * Dimension lookups for views laid out in code.
 */
object DimenUtils {

    /** The dimension resource as whole pixels, as Resources.getDimensionPixelSize rounds it. */
    fun getDimenPixelSize(context: Context, @DimenRes dimenRes: Int): Int =
        context.resources.getDimensionPixelSize(dimenRes)
}
