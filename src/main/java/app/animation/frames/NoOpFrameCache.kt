package app.animation.frames

import android.graphics.Bitmap
import zb.a_2
import Vb.b_2

/**
 * Stores nothing, so every lookup returns null or false.
 */
class NoOpFrameCache : b_2 {
    override fun c(frameNumber: Int, bitmapReference: a_2<Bitmap>, frameType: Int) {
        // Do nothing
    }

    override fun d(frameNumber: Int, bitmapReference: a_2<Bitmap>, frameType: Int) {
        // Do nothing
    }

    override fun clear() {
        // Do nothing
    }

    override fun e(frameNumber: Int): a_2<Bitmap>? {
        return null
    }

    override fun f(frameNumber: Int, width: Int, height: Int): a_2<Bitmap>? {
        return null
    }

    override fun g(frameNumber: Int): Boolean {
        return false
    }

    override fun h(frameNumber: Int): a_2<Bitmap>? {
        return null
    }
}
