/*
 * Builds Retrofit service proxies for the backend and caches them, deriving every base URL from
 * the stored environment and company domain at build time. Most services sit on the company API
 * gateway URL and share one type-keyed list guarded by a single lock, while the login and OAuth
 * services use their own URLs and fields. Each client gets an interceptor that adds the Accept,
 * bearer-token and User-Agent headers and follows a 307 itself, dropping the token for other
 * hosts. Cached proxies keep the base URL they were built with, so resetCache has to run after the
 * domain or environment changes.
 */
package com.syrero.bamboodata.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import okhttp3.Request
import okhttp3.Response
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import accessibility.ApiClientProvider
import android.annotation.SuppressLint
import android.os.Build
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.BambooEnvironment
import com.syrero.bamboodata.api.services.ApplicationService
import com.syrero.bamboodata.api.services.SollaZaService
import com.syrero.bamboodata.api.services.AuthenticationService
import com.syrero.bamboodata.api.services.CalendarService
import com.syrero.bamboodata.api.services.CompanyService
import com.syrero.bamboodata.api.services.ESignatureService
import com.syrero.bamboodata.api.services.MinoTecService
import com.syrero.bamboodata.api.services.EmployeeService
import com.syrero.android.services.EnpsService
import com.syrero.bamboodata.api.services.InboxService
import com.syrero.bamboodata.api.services.JobService
import com.syrero.bamboodata.api.services.LoginService
import com.syrero.bamboodata.api.services.MetaService
import com.syrero.bamboodata.api.services.OAuthService
import com.syrero.bamboodata.api.services.PayrollService
import com.syrero.bamboodata.api.services.PerformanceService
import com.syrero.bamboodata.api.services.PusherService
import com.syrero.android.services.SearchService
import com.syrero.android.services.TimeOffService
import com.syrero.bamboodata.api.services.TimeTrackingService
import com.syrero.bamboodata.api.services.TotalRewardsService
import com.syrero.bamboodata.api.services.UnauthenticatedService
import com.syrero.bamboodata.api.services.WellbeingService
import com.syrero.android.stores.AuthenticationStore
import com.syrero.bamboodata.stores.CompanyStore
import java.io.IOException
import java.net.URI
import com.syrero.android.networking.BambooErrorProcessor
import unnamed.ResultCallAdapterFactory

object ApiServiceFactory {
    /**
     * Kept apart from serviceCache because it is built on oAuthUrl rather than apiUrl; resetCache
     * clears it under the same lock.
     */
    private var oAuthService: OAuthService? = null

    /**
     * Built on preloginUrl, which does not include the company domain, so it can be used before a
     * domain is stored.
     */
    private var loginService: LoginService? = null

    /**
     * Added before the Gson converter in every builder because Retrofit tries converters in the
     * order they were added, so String and primitive bodies are handled as plain text and never
     * reach Gson.
     */
    private val plainConverterFactory = ScalarsConverterFactory.create()
    private val gsonFactory = GsonConverterFactory.create(GsonUtil.createGson())
    /**
     * Built from GsonUtil.createGsonWithNulls, and passed only by getESignatureService.
     */
    private val gsonNullsConverterFactory = GsonConverterFactory.create(GsonUtil.createGsonWithNulls())

    /**
     * Every cached getter and resetCache synchronize on this, so two threads cannot both miss the
     * cache and add a second proxy of the same type.
     */
    private val lock = Any()
    /**
     * Holds one proxy per service interface, found by a linear `is` scan.
     */
    private val serviceCache = mutableListOf<Any>()

    /**
     * Read on each request rather than stored in the client, so a token change in
     * AuthenticationStore reaches cached proxies without rebuilding them; it is null when there is
     * no auth info.
     */
    private val accessToken: CharArray?
        get() = AuthenticationStore.authInfo?.accessToken

    /**
     * Yields, for example, "Android/14 <appName>/<versionCode>", rebuilt on every request.
     */
    private val userAgent: String
        get() = "Android/${Build.VERSION.RELEASE} ${BambooApplication.getInstance().appName}/${BambooApplication.getInstance().getVersionCode()}"

    private val apiUrl: HttpUrl
        get() = try {
            ApiUrlOverride.apply("${environment.baseUrl}/api/gateway.php/$companyDomain/").toHttpUrl()
        } catch (t: Throwable) {
            throw Exception(
                "Unable to create an apiUrl with the current env [${environment.name}] and domain: [$companyDomain]",
                t,
            )
        }

    /**
     * Uses the environment's company-specific URL instead of the gateway path, and wraps parse
     * failures the same way as apiUrl.
     */
    private val oAuthUrl: HttpUrl
        get() = try {
            ApiUrlOverride.apply(environment.buildCompanyUrl(companyDomain)).toHttpUrl()
        } catch (t: Throwable) {
            throw Exception(
                "Unable to create an oAuthUrl with the current env [${environment.name}] and domain: [$companyDomain]",
                t,
            )
        }

    /**
     * Leaves out the company domain, so it can be built while no domain is stored.
     */
    private val preloginUrl: HttpUrl
        get() = try {
            ApiUrlOverride.apply("${environment.baseUrl}/api/").toHttpUrl()
        } catch (t: Throwable) {
            throw Exception(
                "Unable to create an preloginUrl with the current env [${environment.name}].", t
            )
        }

    /**
     * Java callers see environment(), because a getter named getEnvironment() would clash with the
     * explicit getEnvironment() function below. valueOf throws IllegalArgumentException when
     * envType names no constant.
     */
    @get:JvmName("environment")
    val environment: BambooEnvironment
        get() = BambooEnvironment.valueOf(AuthenticationStore.envType)

    private val companyDomain: String
        get() = CompanyStore.companyDomain

    /**
     * The next getter call rebuilds the proxy against the current URLs, but proxies already handed
     * out keep their old base URL.
     */
    fun resetCache() {
        synchronized(lock) {
            serviceCache.clear()
            oAuthService = null
            loginService = null
        }
    }

    /**
     * With a null token the interceptor falls back to the store's token on each request, while a
     * non-null token is fixed for the life of the client.
     */
    private fun authInterceptor(
        accToken: CharArray? = null,
    ): Interceptor {
        return AuthHeaderInterceptor(accToken)
    }

    /**
     * The URL is already evaluated by the caller, so this catch covers failures in building the
     * client or the Retrofit instance, rethrown as IllegalStateException. Every client built here
     * gets the default interceptor, which means the live token.
     */
    private fun getRetrofit(
        url: HttpUrl,
        factory: GsonConverterFactory = gsonFactory,
    ): Retrofit = try {
        Retrofit.Builder().baseUrl(url).client(createHttpClient()).addConverterFactory(plainConverterFactory).addConverterFactory(factory).addCallAdapterFactory(ResultCallAdapterFactory(BambooErrorProcessor)).build()
    } catch (@Suppress("TooGenericExceptionCaught") t: Throwable) {
        throw IllegalStateException(
            "Unable to create Retrofit given the current env [$environment] and domain [$companyDomain]",
            t,
        )
    }

    /**
     * Each call returns a new OkHttpClient, and the ODI environment takes a different
     * ApiClientProvider method from all the others.
     */
    private fun createHttpClient(interceptor: Interceptor = authInterceptor()): OkHttpClient {
        return if (environment == BambooEnvironment.ODI) {
            ApiClientProvider.newClientWithHeaders(interceptor)
        } else {
            ApiClientProvider.buildClient(interceptor)
        }
    }

    /**
     * Returns true when a company domain is set and both the OAuth and API base URLs can be built.
     */
    fun hasValidDomain(): Boolean {
        var valid = false
        // An empty domain returns false without building anything.
        if (companyDomain.length > 0) {
            try {
                // Reading oAuthUrl and apiUrl throws when either cannot be parsed, and the catch
                // below turns that into false; the builders themselves are discarded.
                Retrofit.Builder().baseUrl(oAuthUrl)
                Retrofit.Builder().baseUrl(apiUrl)
                valid = true
            } catch (e: Exception) {
            }
        }
        return valid
    }

    /**
     * Each cached getter follows the same pattern: under the lock, return the proxy of this type
     * if the list has one, otherwise build it on apiUrl, add it and return it, so every later call
     * gets the same instance until resetCache.
     */
    fun getApplicationService(): ApplicationService =
        synchronized(lock) {
            serviceCache.find { it is ApplicationService } as ApplicationService?
                ?: getRetrofit(apiUrl, gsonFactory).create(ApplicationService::class.java)
                    .also { serviceCache.add(it) }
        }

    fun getSollaZaService(): SollaZaService =
        synchronized(lock) {
            serviceCache.find { it is SollaZaService } as SollaZaService?
                ?: getRetrofit(apiUrl, gsonFactory).create(SollaZaService::class.java)
                    .also { serviceCache.add(it) }
        }

    fun getAuthenticationService(): AuthenticationService =
        synchronized(lock) {
            serviceCache.find { it is AuthenticationService } as AuthenticationService?
                ?: getRetrofit(apiUrl, gsonFactory).create(AuthenticationService::class.java)
                    .also { serviceCache.add(it) }
        }

    fun getCalendarService(): CalendarService =
        synchronized(lock) {
            serviceCache.find { it is CalendarService } as CalendarService?
                ?: getRetrofit(apiUrl, gsonFactory).create(CalendarService::class.java)
                    .also { serviceCache.add(it) }
        }

    fun getCompanyService(): CompanyService =
        synchronized(lock) {
            serviceCache.find { it is CompanyService } as CompanyService?
                ?: getRetrofit(apiUrl, gsonFactory).create(CompanyService::class.java)
                    .also { serviceCache.add(it) }
        }

    fun getESignatureService(): ESignatureService =
        synchronized(lock) {
            // The only service built with the nulls-aware Gson converter.
            serviceCache.find { it is ESignatureService } as ESignatureService?
                ?: getRetrofit(apiUrl, gsonNullsConverterFactory).create(ESignatureService::class.java)
                    .also { serviceCache.add(it) }
        }

    fun getMinoTecService(): MinoTecService =
        synchronized(lock) {
            serviceCache.find { it is MinoTecService } as MinoTecService?
                ?: getRetrofit(apiUrl, gsonFactory).create(MinoTecService::class.java)
                    .also { serviceCache.add(it) }
        }

    fun getEmployeeService(): EmployeeService =
        synchronized(lock) {
            serviceCache.find { it is EmployeeService } as EmployeeService?
                ?: getRetrofit(apiUrl, gsonFactory).create(EmployeeService::class.java)
                    .also { serviceCache.add(it) }
        }

    fun getEnpsService(): EnpsService =
        synchronized(lock) {
            serviceCache.find { it is EnpsService } as EnpsService?
                ?: getRetrofit(apiUrl, gsonFactory).create(EnpsService::class.java)
                    .also { serviceCache.add(it) }
        }

    fun getInboxService(): InboxService =
        synchronized(lock) {
            serviceCache.find { it is InboxService } as InboxService?
                ?: getRetrofit(apiUrl, gsonFactory).create(InboxService::class.java)
                    .also { serviceCache.add(it) }
        }

    fun getJobService(): JobService =
        synchronized(lock) {
            serviceCache.find { it is JobService } as JobService?
                ?: getRetrofit(apiUrl, gsonFactory).create(JobService::class.java)
                    .also { serviceCache.add(it) }
        }

    fun getLoginService(): LoginService =
        synchronized(lock) {
            // Uses its own field instead of the list, because its base URL does not depend on the
            // company domain.
            loginService ?: getRetrofit(preloginUrl).create(LoginService::class.java)
                .also { loginService = it }
        }

    fun getMetaService(): MetaService =
        synchronized(lock) {
            serviceCache.find { it is MetaService } as MetaService?
                ?: getRetrofit(apiUrl, gsonFactory).create(MetaService::class.java)
                    .also { serviceCache.add(it) }
        }

    fun getOAuthService(): OAuthService =
        synchronized(lock) {
            // Cached in its own field because it is built on oAuthUrl.
            oAuthService ?: getRetrofit(oAuthUrl).create(OAuthService::class.java)
                .also { oAuthService = it }
        }

    fun getPayrollService(): PayrollService =
        synchronized(lock) {
            serviceCache.find { it is PayrollService } as PayrollService?
                ?: getRetrofit(apiUrl, gsonFactory).create(PayrollService::class.java)
                    .also { serviceCache.add(it) }
        }

    fun getPerformanceService(): PerformanceService =
        synchronized(lock) {
            serviceCache.find { it is PerformanceService } as PerformanceService?
                ?: getRetrofit(apiUrl, gsonFactory).create(PerformanceService::class.java)
                    .also { serviceCache.add(it) }
        }

    fun getPusherService(): PusherService =
        synchronized(lock) {
            serviceCache.find { it is PusherService } as PusherService?
                ?: getRetrofit(apiUrl, gsonFactory).create(PusherService::class.java)
                    .also { serviceCache.add(it) }
        }

    fun getSearchService(): SearchService =
        synchronized(lock) {
            serviceCache.find { it is SearchService } as SearchService?
                ?: getRetrofit(apiUrl, gsonFactory).create(SearchService::class.java)
                    .also { serviceCache.add(it) }
        }

    fun getTimeOffService(): TimeOffService =
        synchronized(lock) {
            serviceCache.find { it is TimeOffService } as TimeOffService?
                ?: getRetrofit(apiUrl, gsonFactory).create(TimeOffService::class.java)
                    .also { serviceCache.add(it) }
        }

    fun getTimeTrackingService(): TimeTrackingService =
        synchronized(lock) {
            serviceCache.find { it is TimeTrackingService } as TimeTrackingService?
                ?: getRetrofit(apiUrl, gsonFactory).create(TimeTrackingService::class.java)
                    .also { serviceCache.add(it) }
        }

    fun getTotalRewardsService(): TotalRewardsService =
        synchronized(lock) {
            serviceCache.find { it is TotalRewardsService } as TotalRewardsService?
                ?: getRetrofit(apiUrl, gsonFactory).create(TotalRewardsService::class.java)
                    .also { serviceCache.add(it) }
        }

    /**
     * Not cached and not locked: each call builds a new proxy on a fixed base URL with Retrofit's
     * default client, so its requests carry none of the interceptor's headers.
     */
    fun getUnauthenticatedService(): UnauthenticatedService =
        Retrofit.Builder().baseUrl("https://www.company.example").build()
            .create(UnauthenticatedService::class.java)

    fun getWellbeingService(): WellbeingService =
        synchronized(lock) {
            serviceCache.find { it is WellbeingService } as WellbeingService?
                ?: getRetrofit(apiUrl, gsonFactory).create(WellbeingService::class.java)
                    .also { serviceCache.add(it) }
        }

    // The same services, in the property form most callers read.
    val applicationService: ApplicationService
        /**
         * Each JvmName keeps the Java getter from clashing with the matching getXxxService()
         * function, and each read goes through that locked, cached getter.
         */
        @JvmName("applicationService") get() = getApplicationService()
    val sollaZaService: SollaZaService
        @JvmName("sollaZaService") get() = getSollaZaService()
    val authenticationService: AuthenticationService
        @JvmName("authenticationService") get() = getAuthenticationService()
    val calendarService: CalendarService
        @JvmName("calendarService") get() = getCalendarService()
    val companyService: CompanyService
        @JvmName("companyService") get() = getCompanyService()
    val eSignatureService: ESignatureService
        @JvmName("eSignatureService") get() = getESignatureService()
    val minoTecService: MinoTecService
        @JvmName("minoTecService") get() = getMinoTecService()
    val employeeService: EmployeeService
        @JvmName("employeeService") get() = getEmployeeService()
    val enpsService: EnpsService
        @JvmName("enpsService") get() = getEnpsService()
    val inboxService: InboxService
        @JvmName("inboxService") get() = getInboxService()
    val jobService: JobService
        @JvmName("jobService") get() = getJobService()
    val metaService: MetaService
        @JvmName("metaService") get() = getMetaService()
    val payrollService: PayrollService
        @JvmName("payrollService") get() = getPayrollService()
    val performanceService: PerformanceService
        @JvmName("performanceService") get() = getPerformanceService()
    val pusherService: PusherService
        @JvmName("pusherService") get() = getPusherService()
    val searchService: SearchService
        @JvmName("searchService") get() = getSearchService()
    val timeOffService: TimeOffService
        @JvmName("timeOffService") get() = getTimeOffService()
    val timeTrackingService: TimeTrackingService
        @JvmName("timeTrackingService") get() = getTimeTrackingService()
    val totalRewardsService: TotalRewardsService
        @JvmName("totalRewardsService") get() = getTotalRewardsService()
    val wellbeingService: WellbeingService
        @JvmName("wellbeingService") get() = getWellbeingService()

    /**
     * Kept for Java callers next to the environment() property getter.
     */
    fun getEnvironment(): BambooEnvironment = environment

    /** Whether a company domain is set from which the service URLs can be built. */
    val isConfigured: Boolean
        get() = hasValidDomain()

    /**
     * Both aliases only clear the caches, and the domain itself is not touched.
     */
    fun resetServices() = resetCache()

    fun onCompanyDomainChanged() = resetCache()

    fun toCompanyDomain(domain: String): String = formatDomain(domain)

    /**
     * Interceptor that adds in the appropriate auth headers based on the current accessToken state
     */
    internal class AuthHeaderInterceptor(private val accessToken: CharArray?) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // Every request through this interceptor asks for JSON.
            val builder = chain.request().newBuilder()
                .addHeader("Accept", "application/json")

            // add auth header if it exists
            (accessToken ?: ApiServiceFactory.accessToken)?.let { token ->
                val bearerPrefix = charArrayOf('B', 'e', 'a', 'r', 'e', 'r', ' ')
                // A token given to the constructor wins over the store's. The prefix and token are
                // joined as char arrays, so "Bearer " plus "abc" sends "Bearer abc", and the
                // prefix buffer is blanked after use.
                builder.addHeader("Authorization", String(bearerPrefix + token))
                // overwrite the temporary prefix buffer
                bearerPrefix.fill(' ')
            }

            // Added last, after the optional Authorization header.
            builder.addHeader("User-Agent", userAgent)
            val request = builder.build()
            // The request with the added headers goes out first, and only its response code
            // decides whether a second request is made.
            val response = chain.proceed(request)
            if (response.code == 307) {
                response.header("Location")?.let { request.url.resolve(it) }?.let { newUrl ->
                    val newRequest: Request = request.newBuilder()
                        .url(newUrl)
                        .also { redirectBuilder ->
                            if (!isBambooHost(newUrl.toString())) {
                                // Authorization is removed when the redirect host matches neither
                                // the environment base URL nor the company URL, so the bearer
                                // token is sent only to those hosts.
                                redirectBuilder.removeHeader("Authorization")
                            }
                        }
                        .build()
                    // Closes the first response before calling proceed again, so its connection is
                    // released. Only one redirect is followed here, and whatever the second call
                    // returns goes back to the caller.
                    response.close()
                    return chain.proceed(newRequest)
                }
            }

            builder.removeHeader("Authorization")
            // Responses other than a resolvable 307 are returned as received.
            return response
        }

        // Compares hostnames case-insensitively against the hosts of the base URL and the company
        // URL. A URL that fails to parse, or has no host, counts as foreign, which strips the
        // token on redirect.
        private fun isBambooHost(url: String): Boolean = try {
            val host = URI(url).host
            host != null && listOf(environment.baseUrl, environment.buildCompanyUrl(companyDomain))
                .any { URI(it).host.equals(host, ignoreCase = true) }
        } catch (@Suppress("TooGenericExceptionCaught") e: Exception) {
            false
        }
    }

    @SuppressLint("CheckResult")
    fun logout() {
        // Passing the current token fixes it inside this client, so the call still carries it even
        // if the store is cleared right after. The proxy is built once, not cached, and has no
        // result call adapter, so logout returns a plain Call that is sent asynchronously with
        // enqueue.
        createHttpClient(
            authInterceptor(accessToken)
        ).let { httpClient ->
            Retrofit.Builder().baseUrl(apiUrl)
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.createGson()))
                .build()
                .create(AuthenticationService::class.java)
                .logout()
                .enqueue(ResponseCallback<String>())
        }
    }

    /**
     * Makes a best effort to strip a scheme (http or https) from a given domain. This method ignores
     * case.
     *
     * @param domain The domain to format
     * @return A stripped down version of the given domain
     */
    fun formatDomain(domain: String): String =
        domain.replace("https://", "", true).replace("http://", "", true)
}
