package com.syrero.bamboo

import app.timeoff.TimeOffRepository
import features.minoTec.MinoTecRepository
import core.appModule
import employeedirectory.module as employeeDirectoryModule
import I.B1_2
import I.t0_2
import appconfig.appConfigModule
import communityfeed.employeeCommunityModule
import timetracking.clock.TimeTrackingRepository
import app.home.HomeRepository
import app.inbox.ZalvaRixState
import app.calendar2.CalendarRepository
import analytics.PasskeyManager
import myinfo.myInfoModule
import calendar.view.CalendarPaints
import screens.viewModelModule as di2ViewModelModule
import presentation.viewModelModule
import Zc.m_2
import accessibility.PendoAnalytics
import app.upload.UploadManager
import app.directory2.DirectoryRepository
import app.api.history.EmployeeRepository
import hm.d_2
import features.appModule as di3AppModule
import onboarding.steps.OnboardingSteps
import mm.a_2
import app.data.state.PasskeysRepository
import app.data.state.StartupViewModel
import homefeed.module as homeModule
import common.module as di4Module
import directreports.directReportsModule
import permissions.permissionsModule
import inboxdi.inboxModule
import goals.goalsModule
import wg.j_2
import calmeza.calmeZaModule
import app.navigation.AppSetup
import android.app.Activity
import android.os.Bundle
import com.syrero.android.networking.networkModule
import com.syrero.android.repositories.repositoryModule
import com.syrero.android.stores.storeModule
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
 * The ready flags start false and change only through the setters below; nothing in this class
 * ties them to the startup steps.
 */
class SyreRoApp : BambooApplication() {

    private var giphyReady: Boolean = false
    private var pendoReady: Boolean = false

    private var remoteConfigReady: Boolean = false
    /**
     * Stays null until onDebugCreate runs. Until then the tracking methods below skip Firebase
     * without any error, while Pendo still gets its events.
     */
    private var analytics: FirebaseAnalytics? = null

    val isDebugEnabled: Boolean get() = isDebug
    fun isGiphyReady(): Boolean = giphyReady
    fun setGiphyReady(ready: Boolean) { giphyReady = ready }

    fun isPendoReady(): Boolean = pendoReady
    fun setPendoReady(ready: Boolean) { pendoReady = ready }
    fun isRemoteConfigReady(): Boolean = remoteConfigReady
    fun setRemoteConfigReady(ready: Boolean) { remoteConfigReady = ready }
    override val buildNumber: Int = 1018

    override fun onDebugCreate() {
        analytics = FirebaseAnalytics.getInstance(this)

    }
    override val appName = "Staffly"
    override var isDebug: Boolean = false
        set(value) {
            field = value
        }
    /**
     * Always true here, whatever the login state.
     */
    override val hasSession: Boolean
        get() = true
    @Suppress("UNCHECKED_CAST")
    override val mainActivityClass: Class<Activity> = SyreRoMainActivity::class.java as Class<Activity>
    override val applicationKey: String = "https://play.google.com/store/apps/details?id=com.example.staffly"
    override val prodApplicationKey: String
        get() = "YOUR_PROD_APPLICATION_KEY"
    override val prodAuthClientId: String
        get() = "YOUR_PROD_CLIENT_ID"
    override val prodAuthClientSecret: String
        get() = "YOUR_PROD_CLIENT_SECRET"
    override val testApplicationKey: String
        get() = "YOUR_TEST_APPLICATION_KEY"
    override val testAuthClientId: String
        get() = "YOUR_TEST_CLIENT_ID"
    override val testAuthClientSecret: String
        get() = "YOUR_TEST_CLIENT_SECRET"
    override val ssoClientId: String = "https://docs.google.com/forms/d/e/FORM_ID/viewform?usp=pp_url&entry.1249774674&entry.1044632046&entry.996932117=Android&entry.1115990267"
    override val ssoRedirectUri: String
        get() = getString(R.string.sso_redirect_uri)
    /**
     * handleRemoteConfig sets this to false on both of its branches.
     */
    override val observeLoginState: t0_2<Boolean> = B1_2.j(true, null, 2, null)
    /**
     * Built on first access, not during onCreate.
     */
    override val networkConfig by lazy {
        StartupViewModel(OnboardingSteps())
    }
    /**
     * The getter builds a new list on every read, so changes made by a caller are not kept.
     */
    override val deviceFeatures: MutableList<DeviceFeatures>
        get() = mutableListOf(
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
        // Keep the last part of this string in step with buildNumber (1018).
        ForceUpdateStore.setAppVersion("4.7.0.1018")
        PendoAnalytics.init(this, isDebug)
        UploadManager.init(this)
        // This reads isDebugEnabled once, here. Setting isDebug later does not plant the logger.
        plantDebugLogger()
        initKoin()
        PasskeyManager.initialize(PasskeysRepository(), EmployeeStore)
    }

    override fun onAppCreated() {
        // Set up FirebaseRemoteConfig
        val setting = j_2.b_2()
            .d(3600L)
            .e(0L)
            .c()
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // addOnCompleteListener fires on success and on failure, so activation is always attempted
        // after this step.
        remoteConfig.u(setting).addOnCompleteListener { activateRemoteConfig(remoteConfig, this) }
    }

    override fun reportCrash(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    override fun onLogout() {
        CalendarPaints.refreshPaints()
    }

    override fun performLogout() {
        // The parent logout runs first, then each local cache is dropped. Pendo gets a new session
        // only after all of them are cleared.
        super.performLogout()
        CalendarRepository().clearCalendar()
        TimeOffRepository(EmployeeStore.getCurrentEmployeeId())
            .clearCaches()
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

    override fun onTrackProperties(properties: MutableMap<String, String>) {
        // An empty map sets nothing.
        for ((key, value) in properties) {
            analytics?.setUserProperty(key, value)
        }
    }

    override fun onTrackEvent(
        eventName: String,
        eventParams: MutableMap<String, String>?,
        isPendoEvent: Boolean,
        isCachedPendoEvent: Boolean
    ) {
        // Only flagged events reach Pendo, and they get the raw map, which may be null. Every
        // event reaches Firebase.
        if (isPendoEvent) {
            PendoAnalytics.trackEvent(eventName, eventParams, isCachedPendoEvent)
        }
        // A null eventParams gives an empty Bundle, so the event is still logged, just without
        // parameters.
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

    private fun activateRemoteConfig(remoteConfig: FirebaseRemoteConfig, app: SyreRoApp) {
        remoteConfig.h().addOnCompleteListener { task -> handleRemoteConfig(remoteConfig, app, task) }
    }

    private fun handleRemoteConfig(remoteConfig: FirebaseRemoteConfig, app: SyreRoApp, task: Task<*>) {
        // Only the passing branch reads giphyApiKeyAndroid. Either way observeLoginState ends up
        // false, so whatever waits on it is released.
        if (task.p()) {
            m_2.c(app, remoteConfig.getString("giphyApiKeyAndroid"), true)
            Tm.a_2.a.i("Giphy enabled")
            app.observeLoginState.value = false
        } else {
            app.observeLoginState.value = false
        }
    }

    private fun initKoin() {
        // Modules are registered in this order: the single ones first, then the rest in one
        // grouped call.
        a_2.a {
            d_2.d(this, this@SyreRoApp)
            e(appConfigModule)
            e(networkModule)
            e(appModule)
            e(repositoryModule)
            e(storeModule)
            e(di4Module)
            f(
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
            Tm.a_2.a.o(Tm.a_2.a_3())
        }
    }

    override fun onBootstrap() {
        super.onBootstrap()
        // This does nothing if getDatabase has not created the instance yet.
        SyreRoDatabase.clearOutboxAsync()
    }
    override fun createLifecycleObserver(): AppLifecycleObserver {
        return AppSetup()
    }

}
