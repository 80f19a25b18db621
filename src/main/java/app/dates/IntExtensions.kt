/*
 * Formats an Int as zero-padded two-digit text, and converts pixels to whole Dp using the system
 * display density.
 */
package app.dates

import android.content.res.Resources
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Int.toTwoDigits(): String {
    return "%02d".format(this)
}

val Int.pxToDp: Dp
    get() = (this / Resources.getSystem().displayMetrics.density).toInt().dp
