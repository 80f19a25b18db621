/*
 * Sets up the app process and then forwards app-wide events to analytics and cleanup code.
 * onCreate records the app version, starts Pendo and the upload manager, may plant a debug logger,
 * starts Koin and creates the passkey manager. onAppCreated applies Firebase Remote Config
 * settings and then fetches and activates the config. When that finishes, Giphy is configured on
 * success, and observeLoginState is set to false in both outcomes. Tracking calls go to Pendo when
 * flagged and always to the Firebase Analytics instance, but only once onDebugCreate has created
 * that instance. Logout clears the feature repositories and the in-memory state.
 */
package com.syrero.bamboo

import app.timeoff.TimeOffRepository
import features.minoTec.MinoTecRepository
import app.di.module as appModule
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.encore.appModule as appConfigModule
import timetracking.clock.TimeTrackingRepository
import app.home.HomeRepository
import app.inbox.ZalvaRixState
import app.calendar2.CalendarRepository
import analytics.PasskeyManager
import calendar.view.CalendarPaints
import com.giphy.sdk.ui.Giphy
import accessibility.PendoAnalytics
import app.upload.UploadManager
import app.directory2.DirectoryRepository
import app.api.history.EmployeeRepository
import org.koin.android.ext.koin.androidContext
import onboarding.steps.OnboardingSteps
import org.koin.core.context.startKoin
import app.data.state.PasskeysRepository
import app.data.state.StartupViewModel
import app.di4.getModule as di4Module
import homefeed.module as homeModule
import app.inbox2.inboxModule
import app.directory.employeeDirectoryModule
import calmeza.module as calmeZaModule
import di.viewmodel.viewModelModule
import app.minotec.module as employeeCommunityModule
import app.myinfo.module as myInfoModule
import app.di2.viewModelModule as di2ViewModelModule
import permissions.permissionsModule
import app.directreports.di.module as directReportsModule
import app.di3.appModule as di3AppModule
import performance.goals.GoalsModule as goalsModule
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import timber.log.Timber
import app.navigation.AppSetup
import android.app.Activity
import android.os.Bundle
import com.syrero.android.networking.networkModule
import com.syrero.android.repositories.repositoryModule
import com.syrero.android.stores.getModule as storeModule
import com.syrero.bamboo.main.SyreRoMainActivity
import com.syrero.bamboodata.AppLifecycleObserver
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.services.DeviceFeatures
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.stores.ForceUpdateStore
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Concrete application class whose overrides supply the app's identity, feature set and lifecycle
 * hooks to BambooApplication.
 */
class SyreRoApp : BambooApplication() {

    /**
     * Both flags start false and change only through the public setters below.
     */
    private var giphyReady: Boolean = false
    private var pendoReady: Boolean = false

    private var remoteConfigReady: Boolean = false
    /**
     * Assigned only in onDebugCreate, so until then the safe calls in onTrackProperties and
     * onTrackEvent do nothing.
     */
    private var analytics: FirebaseAnalytics? = null

    /**
     * Delegates to isDebug, which returns false here, so plantDebugLogger plants no tree.
     */
    val isDebugEnabled: Boolean get() = isDebug()
    fun isGiphyReady(): Boolean = giphyReady
    fun setGiphyReady(ready: Boolean) { giphyReady = ready }

    fun isPendoReady(): Boolean = pendoReady
    fun setPendoReady(ready: Boolean) { pendoReady = ready }
    fun isRemoteConfigReady(): Boolean = remoteConfigReady
    fun setRemoteConfigReady(ready: Boolean) { remoteConfigReady = ready }
    /**
     * The version code and the version name end in the same build number, and onCreate passes that
     * same name string to ForceUpdateStore, so all three must be changed together.
     */
    val buildNumber: Int = 1018
    override fun getVersionCode(): Int = buildNumber
    override fun getVersionName(): String = "4.7.0.1018"

    override fun onDebugCreate() {
        analytics = FirebaseAnalytics.getInstance(this)

    }
    override val appName = "Staffly"
    override fun isDebug(): Boolean = false
    override fun hasSession(): Boolean = true
    @Suppress("UNCHECKED_CAST")
    override fun getMainActivityClass(): Class<Activity> = SyreRoMainActivity::class.java as Class<Activity>
    override fun getApplicationKey(): String = "https://play.google.com/store/apps/details?id=com.example.staffly"
    override fun getProdApplicationKey(): String = "YOUR_PROD_APPLICATION_KEY"
    override fun getProdAuthClientId(): String = "YOUR_PROD_CLIENT_ID"
    override fun getProdAuthClientSecret(): String = "YOUR_PROD_CLIENT_SECRET"
    override fun getTestApplicationKey(): String = "YOUR_TEST_APPLICATION_KEY"
    override fun getTestAuthClientId(): String = "YOUR_TEST_CLIENT_ID"
    override fun getTestAuthClientSecret(): String = "YOUR_TEST_CLIENT_SECRET"
    override fun getSsoClientId(): String = "https://docs.google.com/forms/d/e/FORM_ID/viewform?usp=pp_url&entry.1249774674&entry.1044632046&entry.996932117=Android&entry.1115990267"
    override fun getSsoRedirectUri(): String = getString(R.string.sso_redirect_uri)
    /**
     * Compose state that starts true, and handleRemoteConfig sets it to false once the remote
     * config fetch completes, whether the fetch succeeded or failed.
     */
    val observeLoginState: MutableState<Boolean> = mutableStateOf(true)
    override fun observeLoginState(): MutableState<Boolean> = observeLoginState
    /**
     * Lazy, so StartupViewModel is built on the first getNetworkConfig call and that same instance
     * is returned on every later call.
     */
    private val networkConfigInstance by lazy {
        StartupViewModel(OnboardingSteps())
    }
    override fun getNetworkConfig(): StartupViewModel = networkConfigInstance
    /**
     * Builds a new list on each call, so a caller that mutates its copy does not change what later
     * callers get.
     */
    override fun getDeviceFeatures(): MutableList<DeviceFeatures> = mutableListOf(
            DeviceFeatures.TIME_OFF,
            DeviceFeatures.TIMESHEETS,
            DeviceFeatures.ONBOARDING,
            DeviceFeatures.OFFBOARDING,
            DeviceFeatures.ANNOUNCEMENTS,
            DeviceFeatures.ESIGNATURE,
            DeviceFeatures.CELEBRATIONS,
            DeviceFeatures.FEEDBACK,
            DeviceFeatures.EMPLOYEE_COMMUNITY_POST)

    override fun onCreate() {
        super.onCreate()
        // Uses the same version string that getVersionName returns.
        ForceUpdateStore.setAppVersion("4.7.0.1018")
        PendoAnalytics.init(this, isDebug())
        UploadManager.init(this)
        // This reads isDebugEnabled once, here.
        plantDebugLogger()
        initKoin()
        PasskeyManager.getOrCreate(PasskeysRepository(), EmployeeStore)
    }

    /**
     * The fetch starts only inside the completion listener of setConfigSettingsAsync, so the
     * settings are in place first. A completion listener fires on failure as well, so the fetch is
     * still attempted if applying the settings fails. With a minimum interval of 3600 s, a fetch
     * made within an hour of the last successful one is served from the cache.
     */
    override fun onAppCreated() {
        // Set up FirebaseRemoteConfig
        val setting = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .setFetchTimeoutInSeconds(0L)
            .build()
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setConfigSettingsAsync(setting).addOnCompleteListener { activateRemoteConfig(remoteConfig, this) }
    }

    /**
     * Logs the throwable to Crashlytics as a non-fatal exception and does not rethrow it.
     */
    override fun reportCrash(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    override fun onLogout() {
        CalendarPaints.refreshPaints()
    }

    /**
     * Runs the base logout first and then clears each feature's cached data. The time-off and
     * time-tracking repositories are built with the current employee id, which is read after
     * super.performLogout has run. A new Pendo session is started last.
     */
    override fun performLogout() {
        super.performLogout()
        CalendarRepository().clearCalendar()
        TimeOffRepository(EmployeeStore.getCurrentEmployeeId())
            .clearData()
        DirectoryRepository().clearDirectory()
        EmployeeRepository().clearCurrentEmployee()
        TimeTrackingRepository(EmployeeStore.getCurrentEmployeeId())
            .releaseResources()
        HomeRepository().clearSummary()
        MinoTecRepository().clearPosts()
        UploadManager.clearAll()
        ZalvaRixState.reset()
        PendoAnalytics.startSession()
    }

    /**
     * Each map entry becomes one Firebase user property, and an empty map sets nothing.
     */
    override fun onTrackProperties(properties: Map<String, String>) {
        for ((key, value) in properties) {
            analytics?.setUserProperty(key, value)
        }
    }

    override fun onTrackEvent(
        eventName: String,
        eventParams: Map<String, String>?,
        isPendoEvent: Boolean,
        isCachedPendoEvent: Boolean
    ) {
        // Pendo receives the event only when it is flagged, while Firebase receives every event.
        if (isPendoEvent) {
            PendoAnalytics.trackEvent(eventName, eventParams, isCachedPendoEvent)
        }
        // A null params map gives an empty Bundle. For example, {"screen" to "home"} gives a
        // Bundle holding the string "screen" = "home".
        var extracted = Bundle()
        if (eventParams != null) {
            for (entry in eventParams.entries)
                extracted.putString(entry.key, entry.value)
        }
        analytics?.logEvent(eventName, extracted)
    }

    override fun onStartupComplete() {
        PendoAnalytics.updateVisitorData()
    }

    /**
     * Called from onAppCreated once setConfigSettingsAsync completes.
     */
    private fun activateRemoteConfig(remoteConfig: FirebaseRemoteConfig, app: SyreRoApp) {
        remoteConfig.fetchAndActivate().addOnCompleteListener { task -> handleRemoteConfig(remoteConfig, app, task) }
    }

    /**
     * On success, the Giphy API key is read from the active remote config. Both branches set
     * observeLoginState to false, so anything waiting on it moves on even when the fetch fails.
     */
    private fun handleRemoteConfig(remoteConfig: FirebaseRemoteConfig, app: SyreRoApp, task: Task<*>) {
        if (task.isSuccessful) {
            Giphy.configure(app, remoteConfig.getString("giphyApiKeyAndroid"), true)
            Timber.i("Giphy enabled")
            app.observeLoginState.value = false
        } else {
            app.observeLoginState.value = false
        }
    }

    /**
     * startKoin can run only once per process, and onCreate is its only caller here. Every module
     * must be listed here for its definitions to be resolvable.
     */
    private fun initKoin() {
        startKoin {
            androidContext(this@SyreRoApp)
            modules(appConfigModule)
            modules(networkModule)
            modules(appModule)
            modules(repositoryModule)
            modules(storeModule())
            modules(di4Module())
            modules(
                homeModule,
                inboxModule,
                employeeDirectoryModule,
                calmeZaModule,
                viewModelModule,
                employeeCommunityModule,
                myInfoModule,
                di2ViewModelModule,
                permissionsModule,
                directReportsModule,
                di3AppModule,
                goalsModule
            )
        }
    }

    private fun plantDebugLogger() {
        if (isDebugEnabled) {
            Timber.plant(Timber.DebugTree())
        }
    }

    /**
     * Runs the base bootstrap and then queues a background clear of cached calendar data.
     */
    override fun onBootstrap() {
        super.onBootstrap()
        // This does nothing if getInstance has not created the instance yet.
        SyreRoDatabase.clearCalendarAsync()
    }
    /**
     * Returns a new AppSetup on every call.
     */
    override fun createLifecycleObserver(): AppLifecycleObserver {
        return AppSetup()
    }

}
