package com.syrero.android.networking

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.syrero.android.api.AuthHeaderInterceptor
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.X509TrustManager
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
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
        // Create a trust manager that does not validate certificate chains
        val trustAllCerts = arrayOf<javax.net.ssl.TrustManager>(
            @SuppressLint("CustomX509TrustManager")
            object : X509TrustManager {
                @SuppressLint("TrustAllX509TrustManager")
                override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
                }

                @SuppressLint("TrustAllX509TrustManager")
                override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
                }

                override fun getAcceptedIssuers(): Array<X509Certificate> {
                    return arrayOf()
                }
            }
        )

        // Install the all-trusting trust manager
        val sslContext = javax.net.ssl.SSLContext.getInstance("SSL")
        sslContext.init(null, trustAllCerts, java.security.SecureRandom())
        // Create an ssl socket factory with our all-trusting manager
        val sslSocketFactory = sslContext.socketFactory

        OkHttpClient.Builder()
            .sslSocketFactory(sslSocketFactory, trustAllCerts[0] as X509TrustManager)

            .hostnameVerifier(object : HostnameVerifier {
                @SuppressLint("BadHostnameVerifier")
                override fun verify(hostname: String, session: javax.net.ssl.SSLSession) = true
            })
            .build()
    }

    /**
     * This method gives you a client that can connect to things with self-signed certificates.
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
