/*
 * Base Application that subclasses complete with keys, client ids, version data and the main
 * activity class; until they are overridden, the open getters for these values and the debug flag
 * throw an Error. onCreate stores the instance in the companion, so every companion accessor works
 * only after it runs. It then warms up feature toggles, loads colors and registers the process
 * lifecycle observer. logOut clears login state, resets the network layer, relaunches the launcher
 * activity in a cleared task and then clears per-user stores. handleError forwards release-build
 * errors, other than common network failures, to reportCrash.
 */
package com.syrero.bamboodata

import androidx.compose.runtime.MutableState
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.services.DeviceFeatures
import com.syrero.bamboodata.controllers.ColorController
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.stores.AuthenticationStore
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.stores.FeatureToggleManager
import com.syrero.bamboodata.stores.PreLoginStore
import com.syrero.bamboodata.stores.StartupStore
import app.communication.ContactKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.multidex.MultiDex
import app.data.state.LoginRepository
import app.data.state.StartupViewModel
import app.data.state.TimesheetChannelCache
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class BambooApplication : Application() {
	/**
	 * This throws unless overridden, and onCreate and handleError both call it, so every subclass
	 * must override it.
	 */
	open fun isDebug(): Boolean {
		throw Error("You must override isDebug.")
	}

	protected open fun reportCrash(throwable: Throwable) {
		throw Error("Override all Crashlytics handling")
	}

	open fun getVersionCode(): Int {
		throw Error("You must override versionCode.")
	}

	open fun getTestApplicationKey(): String {
		throw Error("You must override the testApplicationKey.")
	}

	open fun getProdApplicationKey(): String {
		throw Error("You must override the prodApplicationKey.")
	}

	open fun getTestAuthClientId(): String {
		throw Error("You must override the testAuthClientId.")
	}

	open fun getProdAuthClientId(): String {
		throw Error("You must override the prodAuthClientId to use oAuth.")
	}

	open fun getTestAuthClientSecret(): String {
		throw Error("You must override the testAuthClientSecret.")
	}

	open fun getProdAuthClientSecret(): String {
		throw Error("You must override the prodAuthClientSecret to use oAuth.")
	}

	abstract fun getSsoClientId(): String

	/** The app's label, as the launcher shows it. */
	open val appName: String
		get() = applicationInfo.loadLabel(packageManager).toString()

	open fun getSsoRedirectUri(): String {
		throw Error("You must override the ssoRedirectUri to use sso.")
	}

	/**
	 * The start comes from the Application context rather than an Activity, so
	 * FLAG_ACTIVITY_NEW_TASK is required. FLAG_ACTIVITY_CLEAR_TASK drops the existing back stack,
	 * so the target becomes the only activity.
	 */
	private fun startActivityClearTask(targetClass: Class<out Activity>, launchIntent: Bundle?) {
		val intent = Intent(this, targetClass)
		intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
		launchIntent?.let {
			intent.putExtras(it)
		}
		startActivity(intent)
	}

	private fun clearSession() {
		LoginRepository.clearLoginState()
	}

	/**
	 * The scope is created lazily by createScope on first use, which is the launch in onCreate.
	 * Its plain Job means a failing child cancels the whole scope.
	 */
	val scope by lazy { createScope() }

	/** Whether time tracking has been switched on for this session (the home screen's enableTimeTracking). */
	var timeTrackingSwitchedOn: Boolean = false
		private set

	fun setTimeTrackingEnabled(enabled: Boolean) {
		timeTrackingSwitchedOn = enabled
	}

	companion object {
		/**
		 * This is set in onCreate, and reading it earlier throws
		 * UninitializedPropertyAccessException. Every accessor below goes through requireInstance,
		 * so they all share that precondition.
		 */
		lateinit var instance: BambooApplication
			private set

		// The callers reach the instance as instance, instance() and getInstance(); all three are
		// requireInstance().
		fun instance(): BambooApplication = requireInstance()

		/**
		 * The JvmName keeps this function apart on the JVM from the getter of the instance
		 * property, which would also compile to getInstance().
		 */
		@JvmName("getInstanceOrThrow")
		fun getInstance(): BambooApplication = requireInstance()

		fun getContext(): Context {
			return requireInstance()
		}

		// The other forms in which callers reach the application and its context.
		val context: Context
			/**
			 * It is renamed for the JVM because this getter would otherwise compile to
			 * getContext() and clash with the function above.
			 */
			@JvmName("contextValue") get() = requireInstance()

		val appContext: Context
			/**
			 * It is renamed for the JVM because this getter would otherwise clash with the
			 * getAppContext() function below.
			 */
			@JvmName("appContextValue") get() = requireInstance().applicationContext

		val applicationContext: Context
			get() = requireInstance().applicationContext

		fun appContext(): Context = requireInstance().applicationContext

		fun getAppContext(): Context = requireInstance().applicationContext

		fun requireContext(): Context = requireInstance()

		fun appState(): BambooApplication = requireInstance()

		fun appResources(): android.content.res.Resources = requireInstance().resources

		val errorHandler: BambooApplication
			@JvmName("errorHandlerValue") get() = requireInstance()

		fun errorHandler(): BambooApplication = requireInstance()

		/** Reports a problem that does not stop the app, as handleError does. */
		fun crashReporter(): CrashReporter = CrashReporter { requireInstance().handleError(it) }

		fun requireInstance(): BambooApplication {
			return instance
		}

		private fun createScope(): CoroutineScope {
			val job = Job()
			return CoroutineScope(job)
		}
	}

	/**
	 * Drops the API service state through ApiServiceFactory.logout and then calls the onBootstrap
	 * hook, which subclasses override.
	 */
	private fun resetNetwork() {
		ApiServiceFactory.logout()
		onBootstrap()
	}

	private fun restartApp() {
		try {
			// getLaunchIntentForPackage returns null when the package has no launcher activity; in
			// that case nothing is started and no error is raised.
			val intent = packageManager.getLaunchIntentForPackage(packageName)?.apply {
				addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
			}
			intent?.let {
				startActivity(it)
			}
		} catch (ex: Exception) {
			log("Failed to clear pending notifications: ${ex.message}")
		}
	}

	open fun onDebugCreate() {
		//override me
	}

	open fun onAppCreated() {
		//override me
	}

	protected open fun onBootstrap() {
		//override me
	}

	fun hasTelephony() = getContext().packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

	abstract fun hasSession(): Boolean

	/**
	 * A crash is reported only when isDebug() is false and the throwable is none of the three
	 * network exceptions checked here. Because the check uses is, their subclasses are skipped
	 * too. For example, a SocketTimeoutException in a release build is dropped, while an
	 * IllegalStateException goes to reportCrash.
	 */
	fun handleError(throwable: Throwable) {
		// Release only
		if (!isDebug()
				&& throwable !is SocketTimeoutException
				&& throwable !is UnknownHostException
				&& throwable !is ConnectException) {
			reportCrash(throwable)
		}
	}

	/**
	 * Runs four steps in order: clear login state, reset the network layer, send the relaunch
	 * intent, then clear the per-user stores through performLogout.
	 */
	fun logOut() {
		log("logout")
		clearSession()
		resetNetwork()
		restartApp()
		performLogout()
	}

	/**
	 * A subclass that overrides this without calling super skips every store reset listed here.
	 */
	protected open fun performLogout() {
		StartupStore.onLogout()
		EmployeeStore.onLogout()
		TimesheetChannelCache.clearCache()
		AuthenticationStore.onLogout()
		PreLoginStore.onLogoutInTransition()
		CompanyController.clear()
	}

	abstract fun getNetworkConfig(): StartupViewModel

	/** The application's one startup state holder, as the startup screens read it. */
	val startupViewModel: StartupViewModel
		get() = getNetworkConfig()

	open fun onLogout() {
		//override me
	}

	/** Called by CompanyStore whenever the company color is loaded or set. */
	open fun onCompanyColorChanged() {
		//override me
	}

	/**
	 * The empty Bundle is still attached as extras, but it carries no values.
	 */
	fun startMainActivity() {
		val extras = Bundle()
		startActivityClearTask(getMainActivityClass(), extras)
	}

	fun launchCompanionActivity() {
		StartupStore.onLaunchCompanionActivity()
	}

	open fun onTrackEvent(eventName: String, eventParams: Map<String, String>?, isPendoEvent: Boolean, isCachedPendoEvent: Boolean) {
		//override me
	}

	open fun onStartupComplete() {
		//override me
	}

	abstract fun getMainActivityClass(): Class<out Activity>

	/**
	 * instance is assigned before any hook runs, so overrides of onDebugCreate and onAppCreated
	 * can use the companion accessors.
	 */
	override fun onCreate() {
		super.onCreate()
		instance = this
		if (!isDebug()) {
			onDebugCreate()
		}
		onAppCreated()

		// FeatureToggleManager's object initializer runs on a background thread here. A
		// main-thread read made while that initializer is still running waits on the JVM class
		// initialization lock.
		scope.launch(Dispatchers.Default) {
			// Touch the object so it initializes off the main thread
			FeatureToggleManager
		}
		ColorController.loadColors(applicationContext)
		// ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP, after a
		// short delay, when the last one stops, not once per activity.
		ProcessLifecycleOwner.get().lifecycle.addObserver(createLifecycleObserver())
	}

	/**
	 * Subclasses override this to supply their own AppLifecycleObserver subclass; onCreate calls
	 * it once.
	 */
	open fun createLifecycleObserver() = AppLifecycleObserver()

	private var initialized: Boolean = false

	open fun getDeviceFeatures(): List<DeviceFeatures> {
		return listOf()
	}

	var onStartAction: () -> Unit = {}

	fun setInitialized(newInitialized: Boolean) {
		initialized = newInitialized
	}

	fun isInitialized(): Boolean {
		return initialized
	}

	private var listener: ContactKind? = null

	fun setListener(listener: ContactKind?) {
		this@BambooApplication.listener = listener
	}

	open fun onTrackProperties(properties: Map<String, String>) {
		//override me
	}

	fun getListener(): ContactKind? {
		return listener
	}

	abstract fun observeLoginState(): MutableState<Boolean>

	abstract fun getApplicationKey(): String

	abstract fun getVersionName(): String

	/**
	 * MultiDex.install must run here, before any class from a secondary dex file is loaded. On
	 * platforms with native multidex support it does nothing.
	 */
	override fun attachBaseContext(base: Context) {
		super.attachBaseContext(base)
		MultiDex.install(this)
	}
}

/** Receives the problems reported through BambooApplication.crashReporter(). */
fun interface CrashReporter {
	/**
	 * Having this single abstract method lets crashReporter() build one from a lambda, and that
	 * lambda passes each throwable to handleError.
	 */
	fun report(throwable: Throwable)
}
