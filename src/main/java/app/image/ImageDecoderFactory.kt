package app.image

import yc.B_2
import zc.c_2
import qc.a_2

internal object ImageDecoderFactory {

    @JvmStatic
    fun createDecoder(
        poolFactory: B_2,
        platformDecoder: c_2,
        closeableReferenceFactory: a_2
    ): ImageDecoder {
        // Each call returns a new PooledImageDecoder.
        return PooledImageDecoder(
            poolFactory.b(),
            closeableReferenceFactory
        )
    }

}
