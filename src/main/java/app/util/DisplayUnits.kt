/*
 * Converts dp to pixels with the system display density, keeping the fraction.
 */
package app.util

import android.content.res.Resources

inline val Float.dpToPx
    get() = this * Resources.getSystem().displayMetrics.density
