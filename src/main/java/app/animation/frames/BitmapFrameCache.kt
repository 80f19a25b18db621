package app.animation.frames

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference

/**
 * Holds at most one frame at a time. Every member that touches it is synchronized.
 */
class BitmapFrameCache : com.facebook.fresco.animation.bitmap.BitmapFrameCache {

    private var cachedFrame: CloseableReference<Bitmap>? = null
    /**
     * -1 means no frame is cached.
     */
    private var cachedFrameNumber = -1

    @Synchronized
    override fun onFrameRendered(frameNumber: Int, bitmapReference: CloseableReference<Bitmap>, frameType: Int) {
        // When both references give the same get() value, the cached entry is kept and nothing is
        // released.
        if (cachedFrame != null && bitmapReference.get() == cachedFrame?.get()) {
            return
        }

        CloseableReference.closeSafely(cachedFrame)
        cachedFrame = CloseableReference.cloneOrNull(bitmapReference)
        cachedFrameNumber = frameNumber
    }

    override fun onFramePrepared(frameNumber: Int, bitmapReference: CloseableReference<Bitmap>, frameType: Int) {
        // Do nothing
    }

    @Synchronized
    override fun clear() {
        releaseCachedFrame()
    }

    @Synchronized
    override fun getCachedFrame(frameNumber: Int): CloseableReference<Bitmap>? {
        // Returns null unless the cached frame has the requested frame number.
        return if (cachedFrameNumber == frameNumber) CloseableReference.cloneOrNull(cachedFrame) else null
    }

    @Synchronized
    override fun getBitmapToReuseForFrame(frameNumber: Int, width: Int, height: Int): CloseableReference<Bitmap>? {
        try {
            // The frame is returned before the release runs, so every call to getBitmapToReuseForFrame empties the cache.
            return CloseableReference.cloneOrNull(cachedFrame)
        } finally {
            releaseCachedFrame()
        }
    }

    @Synchronized
    override fun contains(frameNumber: Int): Boolean {
        return frameNumber == cachedFrameNumber && CloseableReference.isValid(cachedFrame)
    }

    @Synchronized
    override fun getFallbackFrame(frameNumber: Int): CloseableReference<Bitmap>? {
        // Returns null for any other frame number.
        return if (cachedFrameNumber == frameNumber) CloseableReference.cloneOrNull(cachedFrame) else null
    }

    override val sizeInBytes: Int
        @Synchronized get() = cachedFrame?.get()?.allocationByteCount ?: 0

    override fun setFrameCacheListener(frameCacheListener: com.facebook.fresco.animation.bitmap.BitmapFrameCache.FrameCacheListener?) {
        // Do nothing
    }

    @Synchronized
    private fun releaseCachedFrame() {
        CloseableReference.closeSafely(cachedFrame)
        cachedFrame = null
        cachedFrameNumber = -1
    }

    companion object
}
