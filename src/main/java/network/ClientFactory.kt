package network

import okhttp3.OkHttpClient
import android.content.Context
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.facebook.imagepipeline.core.ImagePipelineConfig

object ClientFactory {
    @JvmStatic
    fun createClient(context: Context, okHttpClient: OkHttpClient): ImagePipelineConfig.Builder {
        // Each call wraps the passed client in a new network fetcher.
        return ImagePipelineConfig
            .newBuilder(context)
            .setNetworkFetcher(OkHttpNetworkFetcher(okHttpClient))
    }
}
