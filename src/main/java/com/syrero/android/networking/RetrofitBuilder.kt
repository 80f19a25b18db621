/*
 * Assembles Retrofit instances for three base URLs: the company API gateway, the OAuth host and
 * the pre-login API. It also builds one for unauthenticated requests. The URLs are rebuilt on each
 * call from the session's current environment and the company domain held in encrypted
 * preferences, then passed through ApiUrlOverride before parsing. The three URL-based variants get
 * a fresh OkHttp client from OkHttpClientBuilder with InsertAuthTokenInterceptor, scalars before
 * Gson converters, and a result call adapter that reports failures through BambooErrorProcessor.
 * Any failure while building is rethrown as IllegalStateException naming the environment and
 * domain.
 */
package com.syrero.android.networking

import com.syrero.android.api.GsonUtil
import com.syrero.android.api.SessionHolder
import com.syrero.android.helpers.Environment2 as Environment
import com.syrero.bamboodata.api.ApiUrlOverride
import com.syrero.android.stores.AuthenticationStore
import com.syrero.android.stores.EncryptedPref
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import unnamed.ResultCallAdapterFactory

class RetrofitBuilder(
    private val okHttpClientBuilder: OkHttpClientBuilder
) {
    
    // The API lives at <api host>/api/gateway.php/<company domain>/
    private fun apiUrl(): HttpUrl {
        val weaklySanitizedDomain = weaklySanitizedCompanyDomain()
        
        try {
            val apiUrl = SessionHolder.getEnvironment().apiHost + "/api/gateway.php/" + weaklySanitizedDomain + "/"
            return ApiUrlOverride.apply(apiUrl).toHttpUrl()
        } catch( createError: Throwable ) {
            throw Exception(
                "Unable to create an apiUrl with the current env [${SessionHolder.getEnvironment().name}] and " +
                    "domain: [${weaklySanitizedDomain}]", createError )
        }
    }
    /**
     *  Returns the [Environment] that current login was performed on
     */
    private fun bambooEnvironment() : Environment = Environment.valueOf( AuthenticationStore.getEnvType2() )
    
    /**
     * Builds a [Retrofit] instance configured for the API URL.
     */
    fun buildWithApiUrl(useGsonWithNulls: Boolean = false): Retrofit {
        try {
            // The flag selects the converter built from createGsonWithNullSerialization instead of
            // createGson; both are created once per RetrofitBuilder.
            val gsonFactory =
                if (useGsonWithNulls)
                    gsonNullsConverterFactory
                else
                    gsonConverterFactory
            // Scalars is registered first because Retrofit uses the first converter that accepts a
            // type, and Gson would claim String and primitive bodies too.
            return Retrofit.Builder()
                .baseUrl(apiUrl())
                .client(okHttpClientBuilder.buildOkHttpClient(InsertAuthTokenInterceptor()))
                .addConverterFactory(scalarsConverterFactory)
                .addConverterFactory(gsonFactory)
                .addCallAdapterFactory(ResultCallAdapterFactory(BambooErrorProcessor))
                .build()
        } catch ( creationError: Throwable ) {
            // This also wraps the Exception thrown by apiUrl, so the original parse error sits two
            // causes deep, and the message reads the stored domain a second time.
            throw IllegalStateException(
                "Unable to create Retrofit given the current env [${SessionHolder.getEnvironment()}] and domain [${weaklySanitizedCompanyDomain()}]",
                creationError )
        }
    }

    /**
     * Unlike apiUrl, no gateway path is appended here, so the URL's shape, including any trailing
     * slash, comes from buildBaseUrl.
     */
    private fun oAuthUrl(): HttpUrl {
        val weaklySanitizedDomain = weaklySanitizedCompanyDomain()
        
        try {
            return ApiUrlOverride.apply(SessionHolder.getEnvironment().buildBaseUrl(weaklySanitizedDomain)).toHttpUrl()
        } catch( namingError: Throwable ) {
            throw Exception(
                "Unable to create an oAuthUrl with the current env [${SessionHolder.getEnvironment().name}] " +
                    "and domain: [${weaklySanitizedDomain}]", namingError )
        }
    }
    private fun preLoginUrl(): HttpUrl {
        try {
            // This URL does not depend on the company domain, unlike the other two.
            return ApiUrlOverride.apply( SessionHolder.getEnvironment().apiHost + "/api/" ).toHttpUrl()
        } catch( pathError: Throwable ) {
            throw Exception(
                "Unable to create an preloginUrl with the current env [${SessionHolder.getEnvironment().name}].",
                pathError )
        }
    }
    
    private fun weaklySanitizedCompanyDomain(): String =
        unsanitizedCompanyDomain
            .replace("https://", "", true)
            .replace("http://", "", true)

    /**
     * Every read and write goes through the EncryptedPref delegate under key "companyDomain", so
     * each URL build uses the value it returns at that moment.
     */
    var unsanitizedCompanyDomain by EncryptedPref(
        key = "companyDomain",
        defaultValue = ""
    )

    /**
     * These factories are created once per RetrofitBuilder and shared by every Retrofit instance
     * it builds.
     */
    private val scalarsConverterFactory = ScalarsConverterFactory.create()
    private val gsonConverterFactory = GsonConverterFactory.create(GsonUtil.createGson())
    private val gsonNullsConverterFactory = GsonConverterFactory.create(GsonUtil.createGsonWithNullSerialization())

    /**
     * This [Retrofit] instance uses a fixed generic base URL instead of the company domain.
     *
     * It has no converters and no authentication interceptor, so it should only be used for
     * unauthenticated URLs.
     */
    fun buildForUnauthenticatedUrls(): Retrofit {
        // No client is set, so Retrofit uses its own default OkHttpClient, and
        // InsertAuthTokenInterceptor, the 50-second timeouts and the shared dispatcher do not
        // apply.
        try {
            return Retrofit.Builder()
                .baseUrl("https://www.hrportal.example")
                .addCallAdapterFactory(ResultCallAdapterFactory(BambooErrorProcessor))
                .build()
        } catch (creationError: Throwable) {
            throw IllegalStateException(
                "Unable to create Retrofit for unauthenticated urls given the current env [${SessionHolder.getEnvironment()}] and domain [${weaklySanitizedCompanyDomain()}]",
                creationError )
        }
    }

    /**
     * Same setup as buildWithApiUrl without the null-serializing option: it always uses
     * gsonConverterFactory.
     */
    fun buildWithOAuthUrl(): Retrofit {
        try {
            return Retrofit.Builder()
                .baseUrl(oAuthUrl())
                .client(okHttpClientBuilder.buildOkHttpClient(InsertAuthTokenInterceptor()))
                .addConverterFactory(scalarsConverterFactory)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(ResultCallAdapterFactory(BambooErrorProcessor))
                .build()
        } catch ( creationError: Throwable ) {
            throw IllegalStateException(
                "Unable to create Retrofit given the current env [${SessionHolder.getEnvironment()}] and domain [${weaklySanitizedCompanyDomain()}]",
                creationError )
        }
    }
    
    /**
     * Same setup as buildWithOAuthUrl with the pre-login base, but its error message still reads
     * the company domain.
     */
    fun buildWithPreLoginUrl(): Retrofit {
        try {
            return Retrofit.Builder()
                .baseUrl(preLoginUrl())
                .client(okHttpClientBuilder.buildOkHttpClient(InsertAuthTokenInterceptor()))
                .addConverterFactory(scalarsConverterFactory)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(ResultCallAdapterFactory(BambooErrorProcessor))
                .build()
        } catch ( creationError: Throwable ) {
            throw IllegalStateException(
                "Unable to create Retrofit given the current env [${SessionHolder.getEnvironment()}] and domain [${weaklySanitizedCompanyDomain()}]",
                creationError )
        }
    }
    
}
