/*
 * Produces OkHttp clients that derive from one base client, so they share its dispatcher, which
 * allows at most 50 concurrent requests. Each client adds a caller-supplied application
 * interceptor, AuthHeaderInterceptor as a network interceptor, 50-second connect, read and write
 * timeouts and, in debug builds, body logging with Authorization redacted. unsafeOkHttpClient
 * builds the same stack on a separately created default client, so its calls do not share that
 * dispatcher or its limit. isNetworkAvailable asks the system connectivity service whether the
 * active network uses Wi-Fi, cellular or Ethernet.
 */
package com.syrero.android.networking

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.syrero.android.api.AuthHeaderInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpClientBuilder(
    private val isDebug: Boolean = false,
    private val appContext: Context
) {

    /**
     * The 50-request cap applies across every client built from this instance; the per-host limit
     * stays at OkHttp's default.
     */
    private val dispatcher = Dispatcher().also { newDispatcher ->
        newDispatcher.maxRequests = 50
    }

    /**
     * newBuilder on this base keeps its dispatcher and connection pool, so derived clients reuse
     * connections to the same hosts.
     */
    private val baseOkHttpClient =
        OkHttpClient.Builder().dispatcher(dispatcher)
            .build()

    private val contentTypeInterceptor = AuthHeaderInterceptor()

    fun buildOkHttpClient(headerInterceptor: Interceptor): OkHttpClient {
        val builder = baseOkHttpClient.newBuilder()
            .addInterceptor(headerInterceptor)
            .addNetworkInterceptor(contentTypeInterceptor)
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)

        // The logger is added after headerInterceptor, so it logs the headers that interceptor
        // set, but not those added later by network interceptors.
        if (isDebug) {
            builder.addInterceptor(
                HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
                    .apply { redactHeader("Authorization") })
        }

        return builder.build()
    }

    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val nw = connectivityManager.activeNetwork
        // A null capabilities result, as when there is no active network, counts as unavailable.
        val actNw = connectivityManager.getNetworkCapabilities(nw) ?: return false
        return when {
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            // Any other transport, for example Bluetooth alone, returns false.
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    }

    companion object {
        private const val CONNECT_TIMEOUT_SECONDS = 50L
        private const val READ_TIMEOUT_SECONDS = 50L
        private const val WRITE_TIMEOUT_SECONDS = 50L
    }

    /**
     * Built on first use by unsafeOkHttpClient, with its own dispatcher and connection pool.
     */
    private val unsafeBaseOkHttpClient by lazy {
        // OkHttp's defaults: the platform's trust manager, which validates certificate chains, and
        // its hostname verifier
        OkHttpClient.Builder().build()
    }

    /**
     * This method gives you a client that checks server certificates against the platform's
     * trusted certificate authorities and that they were issued for the host connected to.
     */
    fun unsafeOkHttpClient(
        headerInterceptor: Interceptor,
    ): OkHttpClient =
        unsafeBaseOkHttpClient.newBuilder()
            .addInterceptor(headerInterceptor)
            .addNetworkInterceptor(contentTypeInterceptor)
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS).apply {
                if (isDebug) {
                    addInterceptor(
                        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
                            .apply { redactHeader("Authorization") })
                }
            }
            .build()
}
