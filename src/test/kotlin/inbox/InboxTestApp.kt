package inbox

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.data.state.StartupDownloadManager
import app.data.state.StartupViewModel
import com.syrero.android.models.OAuthLoginResponseBody
import com.syrero.android.stores.AuthenticationStore
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.stores.CompanyStore
import com.google.gson.JsonParser
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import standin.api.StandInApi
import testsupport.AndroidKeyStoreStandIn
import java.net.HttpURLConnection
import java.net.URL

/**
 * The application the inbox tests run under: the app's base application with the keys a build
 * would supply, talking to the stand-in API (started here, before anything reads the API address).
 * Its tests take a sandbox of their own (see [InboxJobsTest]'s config), so that Retrofit is set up
 * here first, as on a device.
 */
class InboxTestApp : BambooApplication() {
    companion object {
        val api: StandInApi by lazy {
            StandInApi.start(0).also { System.setProperty("bamboo.api.url", it.baseUrl() + "/") }
        }

        /**
         * Signs a seed user in the way the sign-in screens end (a password grant whose tokens the
         * app stores) and selects the user's company, so the inbox calls go out as that user.
         */
        fun signIn(username: String, password: String) {
            val connection = URL(api.baseUrl() + "/api/i.php/authentication/app_token").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use {
                it.write("""{"client_id":"stand-in-client","grant_type":"password","domain":"northwind","username":"$username","password":"$password"}""".toByteArray())
            }
            val tokens = JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
            CompanyStore.setCompanyDomainAsEntered("northwind")
            AuthenticationStore.storeAuthInfo(
                OAuthLoginResponseBody(
                    tokens["access_token"].asString,
                    tokens["expires_in"].asDouble,
                    tokens["refresh_token"].asString,
                    "northwind",
                )
            )
        }
    }

    private val loginState = mutableStateOf(false)
    private val startup by lazy {
        StartupViewModel(object : StartupDownloadManager() {
            override fun getRequiredRepositories() = emptyList<app.data.state.Initializable>()
            override fun getOptionalRepositories() = emptyList<app.data.state.Initializable>()
        })
    }

    override fun onCreate() {
        deliverRetrofitCallbacksOnTheMainThread()
        api
        AndroidKeyStoreStandIn.install()
        // The encrypted stores reach the context through Koin.
        stopKoin()
        startKoin { androidContext(this@InboxTestApp) }
        super.onCreate()
    }

    /**
     * Retrofit hands the callbacks of enqueued calls to the main thread only when it sees the
     * device's VM: its Platform reads java.vm.name once, when first used. On the JVM the callbacks
     * would come on OkHttp's threads, where the repositories' LiveData.setValue refuses them.
     * OkHttp's own platform is settled first, so that it stays the JVM one.
     */
    private fun deliverRetrofitCallbacksOnTheMainThread() {
        okhttp3.internal.platform.Platform.get()
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }

    override fun isDebug() = true
    override fun reportCrash(throwable: Throwable) {}
    override fun getVersionCode() = 1
    override fun getTestApplicationKey() = "stand-in-key"
    override fun getProdApplicationKey() = "stand-in-key"
    override fun getTestAuthClientId() = "stand-in-client"
    override fun getProdAuthClientId() = "stand-in-client"
    override fun getTestAuthClientSecret() = "stand-in-secret"
    override fun getProdAuthClientSecret() = "stand-in-secret"
    override fun getSsoClientId() = "stand-in-client"
    override fun getSsoRedirectUri() = "bamboo-test://sso"
    override fun hasSession() = AuthenticationStore.isLoggedIn()
    override fun getNetworkConfig(): StartupViewModel = startup
    override fun getMainActivityClass(): Class<out Activity> = Activity::class.java
    override fun observeLoginState(): MutableState<Boolean> = loginState
    override fun getApplicationKey() = "stand-in-key"
    override fun getVersionName() = "4.7.0"
}
