package extensions

import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment

/**
 * A dimension resource of the fragment's context in whole pixels.
 */
fun Fragment.dimenPx(@DimenRes dimenResId: Int): Int = resources.getDimensionPixelSize(dimenResId)
