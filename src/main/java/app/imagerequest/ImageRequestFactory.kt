package app.imagerequest

import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import com.facebook.fresco.ui.common.ControllerListener2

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
    ): ControllerListener2.Extras {
        val extras: ControllerListener2.Extras = ControllerListener2.Extras()
        // Without a viewport, width and height keep the defaults of ControllerListener2.Extras. For example, Rect(10,
        // 20, 110, 70) gives a width of 100 and a height of 50.
        if (viewportDimensions != null) {
            extras.viewportWidth = viewportDimensions.width()
            extras.viewportHeight = viewportDimensions.height()
        }
        extras.scaleType = scaleType
        // Both focus coordinates are set together or not at all.
        if (focusPoint != null) {
            extras.focusX = focusPoint.x
            extras.focusY = focusPoint.y
        }
        extras.callerContext = callerContext
        extras.logWithHighSamplingRate = logWithHighSamplingRate
        extras.mainUri = mainUri

        extras.datasourceExtras = dataSourceExtras
        extras.imageExtras = imageExtras
        extras.shortcutExtras = shortcutAttribution
        extras.componentExtras = componentAttribution
        extras.imageSourceExtras = imageSourceExtras
        return extras
    }
}
