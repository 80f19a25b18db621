/*
 * Builds the bitmap factory for the image pipeline by wrapping the pool factory's bitmap pool and
 * the given reference factory in an ArtBitmapFactory, so bitmaps are drawn from that pool.
 */
package app.image

import com.facebook.imagepipeline.bitmaps.ArtBitmapFactory
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import com.facebook.imagepipeline.core.CloseableReferenceFactory
import com.facebook.imagepipeline.memory.PoolFactory
import com.facebook.imagepipeline.platform.PlatformDecoder

internal object ImageDecoderFactory {

    @JvmStatic
    fun createDecoder(
        poolFactory: PoolFactory,
        platformDecoder: PlatformDecoder,
        closeableReferenceFactory: CloseableReferenceFactory
    ): PlatformBitmapFactory {
        // Each call returns a new ArtBitmapFactory.
        return ArtBitmapFactory(
            poolFactory.bitmapPool,
            closeableReferenceFactory
        )
    }

}
