package app.util

import android.content.res.Resources
import android.util.TypedValue

/**
 * Text sizes in pixels: an sp value scaled by the system density and the user's font scale.
 */
object DisplayUnits {
    fun fontScaled(sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)
}
