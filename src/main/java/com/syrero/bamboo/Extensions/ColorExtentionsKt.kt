/*
 * Darkens packed ARGB color ints by scaling HSV brightness and keeps their original alpha.
 */
package com.syrero.bamboo.Extensions

import android.graphics.Color

/**
 * Brightness is multiplied by 0.8, e.g. 0.5 becomes 0.4; zero brightness is set to 0.1 so black
 * still changes.
 */
fun Int.darkerColor(): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(this, hsv)
    val alpha = Color.alpha(this) / 255.0
    if (hsv[2] > 0) { // if Brightness is > 0
        hsv[2] *= 0.8f
    } else {
        hsv[2] = 0.1f
    }
    // HSVToColor returns an opaque color, so the saved alpha is applied again.
    return Color.HSVToColor(hsv).colorWithAlpha(alpha)
}

fun Int.darkerColor(amount: Float): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(this, hsv)
    val alpha = Color.alpha(this) / 255.0
    if (hsv[2] > 0) { // if Brightness is > 0
        hsv[2] *= amount
    } else {
        hsv[2] = 0.1f
    }
    return Color.HSVToColor(hsv).colorWithAlpha(alpha)
}

/**
 * Alpha is a 0 to 1 fraction scaled to 0 to 255 and truncated, e.g. 0.5 gives 127.
 */
fun Int.colorWithAlpha(alpha: Double): Int {
    return Color.argb((255 * alpha).toInt(), Color.red(this), Color.green(this), Color.blue(this))
}
