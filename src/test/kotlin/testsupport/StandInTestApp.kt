package testsupport

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.data.state.StartupDownloadManager
import app.data.state.StartupViewModel
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.syrero.android.stores.AuthenticationStore
import com.syrero.bamboodata.BambooApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import standin.api.StandInApi

/**
 * The application the job tests run under: the app's base application with the keys and
 * addresses a build would supply, talking to the stand-in API (started before anything reads the
 * API address), with a Firebase app as on a device with Play services (a signed-in session asks
 * Firebase messaging for a push token).
 */
class StandInTestApp : BambooApplication() {
    companion object {
        val api: StandInApi by lazy {
            StandInApi.start(0).also { System.setProperty("bamboo.api.url", it.baseUrl() + "/") }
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
        // The encrypted stores need a key store and the app's Koin context before the first read.
        AndroidKeyStoreStandIn.install()
        stopKoin()
        startKoin { androidContext(this@StandInTestApp) }
        installUncaughtExceptionPrinter()
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("stand-in").setApiKey("stand-in-key").build())
        }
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

/**
 * A device's process has a default handler for uncaught exceptions, which the crash reporting
 * chains to; without one it ends the process. This host's prints them.
 */
fun installUncaughtExceptionPrinter() {
    if (Thread.getDefaultUncaughtExceptionHandler() == null) {
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("uncaught in ${thread.name}:")
            error.printStackTrace()
        }
    }
}
