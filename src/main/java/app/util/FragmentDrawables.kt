package app.util

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * The drawable of a resource id, or null for the id 0 or a fragment with no context.
 */
fun Fragment.getDrawable(@DrawableRes id: Int): Drawable? = id
    .takeIf { it != 0 }
    ?.let { resId -> context?.let { ContextCompat.getDrawable(it, resId) } }
