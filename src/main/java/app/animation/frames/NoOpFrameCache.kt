/*
 * Implements Fresco's BitmapFrameCache interface while storing nothing: rendered and prepared
 * frames are ignored, every lookup returns null or false, and the reported size is always zero.
 */
package app.animation.frames

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference

class NoOpFrameCache : com.facebook.fresco.animation.bitmap.BitmapFrameCache {
    /**
     * The reference is neither cloned nor closed here, so it stays owned by the caller.
     */
    override fun onFrameRendered(frameNumber: Int, bitmapReference: CloseableReference<Bitmap>, frameType: Int) {
        // Do nothing
    }

    override fun onFramePrepared(frameNumber: Int, bitmapReference: CloseableReference<Bitmap>, frameType: Int) {
        // Do nothing
    }

    override fun clear() {
        // Do nothing
    }

    override fun getCachedFrame(frameNumber: Int): CloseableReference<Bitmap>? {
        return null
    }

    /**
     * Returns null for any frame number and size, so this cache never offers a bitmap for reuse.
     */
    override fun getBitmapToReuseForFrame(frameNumber: Int, width: Int, height: Int): CloseableReference<Bitmap>? {
        return null
    }

    override fun contains(frameNumber: Int): Boolean {
        return false
    }

    override fun getFallbackFrame(frameNumber: Int): CloseableReference<Bitmap>? {
        return null
    }

    override val sizeInBytes: Int
        get() = 0

    override fun setFrameCacheListener(frameCacheListener: com.facebook.fresco.animation.bitmap.BitmapFrameCache.FrameCacheListener?) {
        // Do nothing
    }
}
