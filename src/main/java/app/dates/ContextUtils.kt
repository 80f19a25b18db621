/*
 * Returns the screen width in density-independent pixels minus a caller-given amount.
 */
package app.dates

import android.content.Context

fun Context.availableWidthDp(minusAmount: Int): Float {
    val metrics = this.resources.displayMetrics
    return (metrics.widthPixels / metrics.density) - minusAmount
}
