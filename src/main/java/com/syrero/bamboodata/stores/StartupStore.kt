/*
 * Holds the app's startup state (needs update, logged in or logged out) and two deep link streams
 * as LiveData. The state is computed when the object loads and recomputed when the app stops,
 * unless a companion activity launch is pending. Such a launch opens a 50 second window on a
 * background handler thread, and the state is recomputed when the window ends. onAppStart or a
 * failed launch cancels the window. stateLock guards the state, and companionAppLock guards the
 * launch flag and the timer.
 */
package com.syrero.bamboodata.stores

import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.syrero.bamboodata.log
import com.syrero.android.stores.AuthenticationStore
import com.syrero.bamboodata.models.SyreRoAppFeature
import com.syrero.android.models.startup.StartupState
import com.syrero.bamboodata.sharedFunctionality.deepLinks.ParsedDeepLink

/**
 * Tracks the startup state (needs app update, logged in or logged out) and the deep link data
 */
object StartupStore {

    private val companionAppLock = Object()

    private val stateLock = Object()
    /**
     * Computed when the object initializes, and computing it also initializes CompanyStore.
     */
    private var startupState: StartupState = getUserLoggedInState()

    val startupStateData = MutableLiveData(startupState)

    private val parsedDeepLinkData by lazy {
        val data = MutableLiveData<ParsedDeepLink?>(null)
        data
    }

    val deepLinkMainData by lazy {
        val data = MutableLiveData<ParsedDeepLink?>(null)
        data
    }

    fun getStartupState(): StartupState = synchronized(stateLock) { startupState }

    private fun resetAuthState() {
        updateStartupState(getUserLoggedInState()) //reset startup state
    }

    private fun setStartupState(value: StartupState) {
        startupState = value
        log("startupState to ${value::class.java.simpleName}")
        // postValue delivers on the main thread, so observers see the change after this returns,
        // and only the last of several quick posts may arrive.
        startupStateData.postValue(value)
    }

    private fun getUserLoggedInState(): StartupState {
        CompanyStore.initialize()

        val isVersionSupported = ForceUpdateStore.getInstance().checkMinimumSupportedVersion(SyreRoAppFeature.All)
        val isUserLoggedIn = AuthenticationStore.isUiLoggedIn()

        log("isIn $isUserLoggedIn")

        // An unsupported version wins over login, so a logged-in user on an old build gets
        // NeedsAppUpdate.
        return when {
            !isVersionSupported -> StartupState.NeedsAppUpdate
            isUserLoggedIn -> StartupState.LoggedIn
            else -> StartupState.LoggedOut
        }
    }

    fun onLaunchCompanionActivity() {
        synchronized(companionAppLock) {
            log("onLaunchComp")
            isLaunchingCompanionActivity = true
            startCompanionTimer()
        }
    }

    fun onCompanionActivityLaunchFailed() {
        synchronized(companionAppLock) {
            log("launchCompF")
            clearCompanionActivityTimer()
        }
    }

    private fun clearCompanionActivityTimer() {
        companionHandler.removeCallbacks(companionActivityRunnable)
        isLaunchingCompanionActivity = false
    }


    fun onAppStart() {
        synchronized(companionAppLock) {
            clearCompanionActivityTimer()
        }
    }

    fun onAppStop() {
        synchronized(companionAppLock) {
            // While a companion launch is pending, a stop keeps the current state, and the timer's
            // runnable resets it later if onAppStart does not cancel it first.
            if (!isLaunchingCompanionActivity) {
                resetAuthState()
            }
        }
    }

    /**
     * Returns the state that was replaced.
     */
    fun updateStartupState(newState: StartupState): StartupState {
        synchronized(stateLock) {
            val oldState = startupState
            setStartupState(newState)
            return oldState
        }
    }

    fun onLogout() {
        synchronized(companionAppLock) {
            updateStartupState(StartupState.LoggedOut)
            clearCompanionActivityTimer()
        }
    }

    fun getDeepLinkData(): LiveData<ParsedDeepLink?> = parsedDeepLinkData

    fun updateDeepLinkData(deepLink: ParsedDeepLink?) {
        log("udl: ${deepLink?.originalLink}")
        parsedDeepLinkData.postValue(deepLink)
    }

    fun updateDeepLinkMainData(deepLink: ParsedDeepLink?) {
        deepLinkMainData.postValue(deepLink)
    }

    /**
     * Created on first use, and its thread is started once and never quit here.
     */
    private val companionHandler by lazy {
        val handlerThread = HandlerThread(StartupStore::class.java.simpleName)
        handlerThread.start()
        Handler(handlerThread.looper)
    }

    private var isLaunchingCompanionActivity = false

    private val companionActivityRunnable by lazy {
        Runnable {
            synchronized(companionAppLock) {
                isLaunchingCompanionActivity = false
                resetAuthState()
            }
        }
    }

    private fun startCompanionTimer() {
        companionHandler.removeCallbacks(companionActivityRunnable)
        // Removing the runnable before posting restarts the window, so repeated launches get 50000
        // ms (50 * 1000) from the latest one.
        companionHandler.postDelayed(companionActivityRunnable, companionActivityGracePeriod * 1000)
    }

    private const val companionActivityGracePeriod = 50L
}
