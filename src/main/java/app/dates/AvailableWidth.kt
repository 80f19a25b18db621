package app.dates

import android.content.Context

/** The screen's width in dp less [horizontalMarginDp], the room left for a panel between margins. */
fun availableWidthDp(context: Context, horizontalMarginDp: Int): Int =
    context.resources.configuration.screenWidthDp - horizontalMarginDp
