package accessibility

import com.syrero.android.networking.OkHttpClientBuilder
import com.syrero.bamboodata.BambooApplication
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Hands the legacy API layer (ApiServiceFactory, ResponseCallback, RequestHelpers) the HTTP
 * clients of the app's [OkHttpClientBuilder] and its network check.
 */
object ApiClientProvider {

    /** Built on first use from the application context. */
    val instance: OkHttpClientBuilder by lazy {
        OkHttpClientBuilder(appContext = BambooApplication.requireInstance().applicationContext)
    }

    /** The client for the ODI environment. */
    fun newClientWithHeaders(headerInterceptor: Interceptor): OkHttpClient =
        instance.unsafeOkHttpClient(headerInterceptor)

    fun buildClient(headerInterceptor: Interceptor): OkHttpClient =
        instance.buildOkHttpClient(headerInterceptor)
}
