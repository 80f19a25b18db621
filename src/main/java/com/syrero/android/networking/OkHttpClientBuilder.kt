package com.syrero.android.networking

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.syrero.android.api.AuthHeaderInterceptor
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.internal.tls.OkHostnameVerifier
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpClientBuilder(
    private val isDebug: Boolean = false,
    private val appContext: Context
) {

    private val dispatcher = Dispatcher().also { newDispatcher ->
        newDispatcher.maxRequests = 50
    }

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
        val actNw = connectivityManager.getNetworkCapabilities(nw) ?: return false
        return when {
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    }

    companion object {
        private const val CONNECT_TIMEOUT_SECONDS = 50L
        private const val READ_TIMEOUT_SECONDS = 50L
        private const val WRITE_TIMEOUT_SECONDS = 50L
    }

    private val unsafeBaseOkHttpClient by lazy {
        // The platform's default trust manager, which validates certificate chains
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers = trustManagerFactory.trustManagers

        // Install the default trust manager
        val sslContext = javax.net.ssl.SSLContext.getInstance("SSL")
        sslContext.init(null, trustManagers, java.security.SecureRandom())
        // Create an ssl socket factory with the default trust manager
        val sslSocketFactory = sslContext.socketFactory

        OkHttpClient.Builder()
            .sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)

            .hostnameVerifier(OkHostnameVerifier)
            .build()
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
