package app.imagerequest

import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import fc.b_2

/**
 * Collects attribution maps and view data of an image request into one extras object.
 */
object ImageRequestFactory {
    @JvmStatic
    fun buildImageRequest(
        componentAttribution: Map<String, Any>,
        shortcutAttribution: Map<String, Any>,
        dataSourceExtras: Map<String, Any>?,
        imageSourceExtras: Map<String, Any>?,
        viewportDimensions: Rect?,
        scaleType: String?,
        focusPoint: PointF?,
        imageExtras: Map<String, Any>?,
        callerContext: Any?,
        logWithHighSamplingRate: Boolean,
        mainUri: Uri?
    ): b_2.a_2 {
        val mia: b_2.a_2 = b_2.a_2()
        // Without a viewport, width and height keep the defaults of b_2.a_2. For example, Rect(10,
        // 20, 110, 70) gives a width of 100 and a height of 50.
        if (viewportDimensions != null) {
            mia.h = viewportDimensions.width()
            mia.i = viewportDimensions.height()
        }
        mia.j = scaleType
        // Both focus coordinates are set together or not at all.
        if (focusPoint != null) {
            mia.k = focusPoint.x
            mia.l = focusPoint.y
        }
        mia.f = callerContext
        mia.m = logWithHighSamplingRate
        mia.g = mainUri

        mia.c = dataSourceExtras
        mia.d = imageExtras
        mia.b = shortcutAttribution
        mia.a = componentAttribution
        mia.e = imageSourceExtras
        return mia
    }
}
