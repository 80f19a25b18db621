package com.syrero.bamboodata.helpers

import android.graphics.Bitmap

/**
 * Bitmap sizing for images the app sends (typed e-signatures rendered to PNG).
 */
object ImageHelper {

    /**
     * Scales [source] to fit inside [width] x [height], keeping its aspect ratio, so a wide text
     * image fills the width and a tall one the height.
     */
    fun scaleBitmap(source: Bitmap, width: Int, height: Int): Bitmap {
        val scale = minOf(width / source.width.toFloat(), height / source.height.toFloat())
        val targetWidth = (source.width * scale).toInt().coerceAtLeast(1)
        val targetHeight = (source.height * scale).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true)
    }
}
