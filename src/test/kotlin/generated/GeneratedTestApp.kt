package generated

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.data.state.Initializable
import app.data.state.StartupDownloadManager
import app.data.state.StartupViewModel
import com.syrero.bamboodata.BambooApplication

/**
 * The application the binding tests run under: the app's base application, so that the views the
 * layouts inflate (BambooButton reads the company colour from the app's stores) find it created.
 */
class GeneratedTestApp : BambooApplication() {
    private val startup by lazy {
        StartupViewModel(object : StartupDownloadManager() {
            override fun getRequiredRepositories() = emptyList<Initializable>()
            override fun getOptionalRepositories() = emptyList<Initializable>()
        })
    }

    override fun isDebug() = true
    override fun reportCrash(throwable: Throwable) {}
    override fun getVersionCode() = 1
    override fun getSsoClientId() = "test-client"
    override fun hasSession() = false
    override fun getNetworkConfig(): StartupViewModel = startup
    override fun getMainActivityClass(): Class<out Activity> = Activity::class.java
    override fun observeLoginState(): MutableState<Boolean> = mutableStateOf(false)
    override fun getApplicationKey() = "test-key"
    override fun getVersionName() = "1.0"
}
