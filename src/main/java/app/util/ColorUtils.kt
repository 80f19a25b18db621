/*
 * Treats Int colors as ARGB: alpha is rebuilt from a 0 to 1 fraction, and brightness changes go
 * through the HSV value.
 */
package app.util

import android.graphics.Color

/**
 * An alpha of 0.5 gives 127, and the input's own alpha is discarded.
 */
fun Int.withAlpha(alpha: Double): Int = Color.argb((alpha * 255).toInt(), Color.red(this), Color.green(this), Color.blue(this))

fun Int.darken(): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(this, hsv)

    val alpha = Color.alpha(this) / 255.0
    val value = hsv[2]

    // A black input with value 0 becomes 0.1 instead of staying black.
    hsv[2] = if (value > 0) value * 0.8f else 0.1f

    // HSVToColor returns an opaque color, so the original alpha is applied again.
    return Color.HSVToColor(hsv).withAlpha(alpha)
}

fun Int.scaleBrightness(amount: Float): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(this, hsv)

    val alpha = Color.alpha(this) / 255.0
    val value = hsv[2]

    hsv[2] = if (value > 0) value * amount else 0.1f

    return Color.HSVToColor(hsv).withAlpha(alpha)
}
