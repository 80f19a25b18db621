package app.animation.frames

import android.graphics.Bitmap
import zb.a_2
import Vb.b_2

/**
 * Holds at most one frame at a time. Every member that touches it is synchronized.
 */
class BitmapFrameCache : b_2 {

    private var cachedFrame: a_2<Bitmap>? = null
    /**
     * -1 means no frame is cached.
     */
    private var cachedFrameNumber = -1

    @Synchronized
    override fun c(frameNumber: Int, bitmapReference: a_2<Bitmap>, frameType: Int) {
        // When both references give the same D() value, the cached entry is kept and nothing is
        // released.
        if (cachedFrame != null && bitmapReference.D() == cachedFrame?.D()) {
            return
        }

        a_2.C(cachedFrame)
        cachedFrame = a_2.x(bitmapReference)
        cachedFrameNumber = frameNumber
    }

    override fun d(frameNumber: Int, bitmapReference: a_2<Bitmap>, frameType: Int) {
        // Do nothing
    }

    @Synchronized
    override fun clear() {
        releaseCachedFrame()
    }

    @Synchronized
    override fun e(frameNumber: Int): a_2<Bitmap>? {
        // Ignores frameNumber and returns whatever is cached.
        return a_2.x(cachedFrame)
    }

    @Synchronized
    override fun f(frameNumber: Int, width: Int, height: Int): a_2<Bitmap>? {
        try {
            // The frame is returned before the release runs, so every call to f empties the cache.
            return a_2.x(cachedFrame)
        } finally {
            releaseCachedFrame()
        }
    }

    @Synchronized
    override fun g(frameNumber: Int): Boolean {
        return frameNumber == cachedFrameNumber && a_2.G(cachedFrame)
    }

    @Synchronized
    override fun h(frameNumber: Int): a_2<Bitmap>? {
        // Returns null for any other frame number.
        return if (cachedFrameNumber == frameNumber) a_2.x(cachedFrame) else null
    }

    @Synchronized
    private fun releaseCachedFrame() {
        a_2.C(cachedFrame)
        cachedFrame = null
        cachedFrameNumber = -1
    }

    companion object
}
