/*
 * Base activity that drives app startup and the shared toolbar. It observes the startup view
 * model's state, action requests, snackbar requests, company color and OAuth responses, and turns
 * them into splash or main-content visibility, navigation resets, PIN or biometric checks and
 * messages. Intents go to the view model on the first create or on onNewIntent, and onResume
 * consumes them. A parsed notification becomes pending directions, navigated at once when the
 * state is Ready and otherwise by onStartupReady. Back handling depends on navigationListener,
 * onBackListener and isAlsoBackAction, which onBackPressed checks in that order.
 */
package com.syrero.bamboodata.sharedFunctionality.startup

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import accessibility.PendoAnalytics
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.activity.viewModels
import app.data.state.LoadState
import app.data.state.ConsumableEvent as ResourceEvent
import app.mfa.AuthResult
import app.mfa.BiometricAuthenticator
import app.mfa.BiometricResultListener
import app.startup.StartupActivityViewModel
import app.util.navigateIfDestinationExists as navigateSafely
import app.util.restartActivity
import app.util.runDelayedActivity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.ViewIds
import com.syrero.bamboodata.log
import com.syrero.bamboodata.api.models.ParsedOAuthResponse
import com.syrero.bamboodata.baseClasses.BaseActivity
import com.syrero.android.models.startup.StartupActionRequest
import com.syrero.android.models.startup.StartupSnackbarRequest
import com.syrero.android.models.startup.StartupState
import com.syrero.bamboodata.sharedFunctionality.authentication.PinActivity
import com.syrero.bamboodata.sharedUI.components.BambooToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import java.lang.ref.WeakReference
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Subclasses supply the views, navigation ids, graph and startup hooks. As a
 * BiometricResultListener, the activity receives the outcome of showBiometricPrompt in
 * onBiometricResult.
 */
abstract class MainActivity : BaseActivity(), BiometricResultListener {
    /**
     * One view model instance backs every observer, intent hand-off and pending-directions step
     * below.
     */
    protected open val viewModel: StartupActivityViewModel by viewModels()
    private val isOriginalCreateKey = "isOriginalCreate"
    /**
     * Starts true and is cleared in onCreate after the launch intent is stored. It is written to
     * the saved state and read back in restoreState, so a recreated activity does not store its
     * launch intent again.
     */
    private var isOriginalCreate = true
    private val filledIntentKey = "filledIntent"
    /**
     * While true, onBackPressed runs navigationListener and never reaches onBackListener.
     */
    private var isAlsoBackAction = true
    private var onBackListener: (() -> Unit)? = null
    /**
     * Only setLeftButtonListener and restoreDefaultLeftButton replace this; the default leaves the
     * activity through the back dispatcher.
     */
    var navigationListener: () -> Unit = ::exitActivityCompat
        private set
    var primaryActionListener: () -> Unit = {}
        /**
         * The setter gets a different JVM name because setPrimaryActionListener below would
         * otherwise share its JVM signature.
         */
        @JvmName("assignPrimaryActionListener") set
    var secondaryActionListener: () -> Unit = {}
        private set
    /**
     * Every path in this class sets this to true before calling updateContentVisibility.
     */
    private var mainContentVisible = false
    /**
     * Registered while the activity is constructed, as the result API requires before the activity
     * is started; results reach onPinResult.
     */
    private val pinResultLauncher = registerForActivityResult(StartActivityForResult()) { onPinResult(it) }

    protected abstract fun initializeStartup()
    open fun onStartupFinished() {}
    /**
     * Target of non-inclusive popBackStack calls, so the home destination stays on the stack.
     */
    protected abstract val homeDestinationId: Int
    abstract val brandImage: ImageView?
    abstract val secondaryImage: ImageView?
    abstract val searchContainer: LinearLayout?
    abstract val searchField: EditText?
    abstract val bottomNavigation: BottomNavigationView?
    abstract val toolbar: BambooToolbar?
    abstract val pendingNotification: NavDirections?
    abstract val navController: NavController
    protected abstract val navGraphId: Int
    abstract val layoutResId: Int
    protected abstract val mainContainer: FragmentContainerView?
    protected abstract val splashContainer: ViewGroup?
    private val backgroundColorRes
        get() = ViewIds.loginDestination

    abstract fun isBiometricEnabled(): Boolean

    abstract fun isPinEnabled(): Boolean


    /**
     * Observers are kept as fields so that observeViewModel registers these same instances.
     */
    private val backgroundColorData = Observer<Int> { applyBackgroundColor(it) }

    private val startupStateData = Observer<StartupState> { onStartupStateChanged(it) }

    private val actionRequestData = Observer<ConsumableEvent<StartupActionRequest>> { handleStartupAction(it) }

    private val snackbarRequestData = Observer<ConsumableEvent<StartupSnackbarRequest>> { showStartupSnackbar(it) }

    private val oauthResponseData = Observer<ResourceEvent<ParsedOAuthResponse>?> { handleOAuthResponse(it) }


    /**
     * Returning null means the intent is not a notification, and onResume passes it to
     * viewModel.handleIntent instead.
     */
    protected open fun parseNotification(intent: Intent): NavDirections? = null

    private fun initStartup() {
        PendoAnalytics.restartSession()
        PendoAnalytics.flushQueue()
    }

    private fun showBiometricPrompt() {
        // The weak reference keeps the authenticator from holding the activity; the result comes
        // back through onBiometricResult.
        BiometricAuthenticator().authenticate(WeakReference(this), getString(BambooResourceIds.biometricPromptTitle))
    }

    /**
     * Returning true tells onResume that the intent was a notification and must not also reach
     * handleIntent.
     */
    private fun handleNotificationIntent(intent: Intent): Boolean {
        val directive = parseNotification(intent) ?: return false
        handleNotification(directive)
        return true
    }

    private fun launchPinActivity() {
        val intent = Intent(this, PinActivity::class.java).apply {
            putExtra("pinAction", 2)
        }
        // The PIN screen's result code is interpreted in onPinResult.
        pinResultLauncher.launch(intent)
    }

    private fun applyBackgroundColor(color: Int) {
        mainContainer?.setBackgroundColor(color)
        // Runs for every companyColorData emission, so the container and toolbar follow each color
        // change.
        toolbar?.resetCompanyColor(this)
    }

    private fun onStartupReady() {
        // When the loginDestination entry exists, everything above home is popped, which leaves
        // home on top.
        if (!isNavigationMissing()) navController.popBackStack(homeDestinationId, false)
        initStartup()
        hideSplash()
        showMainContent()
        // Subclass setup and pending notification navigation run 200 ms after the splash is first
        // hidden, in that order. A second, delayed hide then runs 200 ms after that.
        runDelayedActivity(200L) {
            initializeStartup()
            handlePendingNotification()
            hideSplash(shouldDelay = true)
        }
    }

    private fun handleLoggedOut() {
        // If neither the loginDestination entry exists nor home is current, the stack is popped to
        // home and the splash is hidden after 200 ms. Otherwise it is hidden at once.
        if (!isNavigationRestored()) {
            navController.popBackStack(homeDestinationId, false)
            hideSplash(shouldDelay = true)
        } else {
            hideSplash()
        }
    }

    private fun showStartupSnackbar(event: ConsumableEvent<StartupSnackbarRequest>) {
        // A null from consume() ends the handler, so an event already taken shows nothing.
        val request = event.consume() ?: return
        when (request) {
            StartupSnackbarRequest.NotifyDataFailure -> showSnackbarMessage(getString(BambooResourceIds.dataFailureMessage))
            StartupSnackbarRequest.NotifyDeepLinkCompanyMismatch -> showSnackbarMessage(getString(BambooResourceIds.deepLinkCompanyMismatchMessage))
            StartupSnackbarRequest.NotifyDeepLinkUserMismatch -> showSnackbarMessage(getString(BambooResourceIds.deepLinkUserMismatchMessage))
        }
    }

    private fun onStartupStateChanged(state: StartupState) {
        log("state ${state::class.java.simpleName}")
        when (state) {
            StartupState.Ready -> onStartupReady()
            StartupState.LoggedOut -> handleLoggedOut()
            // LoggedIn and every other state not named here only reveal the main content.
            StartupState.LoggedIn -> showMainContent()
            else -> showMainContent()
        }
    }

    private fun updateContentVisibility() {
        // Exactly one of the two containers is visible after each call.
        if (mainContentVisible) {
            mainContainer?.visibility = View.VISIBLE
            splashContainer?.visibility = View.GONE
        } else {
            splashContainer?.visibility = View.VISIBLE
            mainContainer?.visibility = View.GONE
        }
    }

    private fun handlePendingNotification() {
        val directions = viewModel.pendingDirections ?: return
        // Directions are cleared before navigating, so each stored notification is navigated at
        // most once.
        viewModel.clearPendingDirections()
        navController.navigateSafely(directions)
    }

    private fun hideSplash(shouldDelay: Boolean = false) {
        // With shouldDelay, the flag and visibility change 200 ms later through runDelayedActivity
        // rather than immediately.
        if (shouldDelay) {
            runDelayedActivity(200L) {
                mainContentVisible = true
                updateContentVisibility()
            }
        } else {
            mainContentVisible = true
            updateContentVisibility()
        }
    }

    /**
     * A successful call counts as restored. On IllegalArgumentException, only a current destination id equal to
     * homeDestinationId counts; a null result counts as not restored.
     */
    private fun isNavigationRestored(): Boolean = try {
        // getBackStackEntry throws IllegalArgumentException when the destination is not on the
        // back stack; its return value is ignored.
        navController.getBackStackEntry(backgroundColorRes)
        true
    }
    catch (error: IllegalArgumentException) {
        navController.currentDestination?.id == homeDestinationId
    }

    /**
     * Unlike isNavigationRestored, this check has no current-destination fallback. Example: with
     * home current and no loginDestination entry, isNavigationRestored gives true and this gives
     * true.
     */
    private fun isNavigationMissing(): Boolean = try {
        navController.getBackStackEntry(backgroundColorRes)
        false
    }
    catch (error: IllegalArgumentException) {
        true
    }

    private fun exitActivityCompat() {
        // On API 34 and later, back goes through the dispatcher and any Error it throws is
        // swallowed; older versions call the deprecated superclass method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                onBackPressedDispatcher.onBackPressed()
            } catch (error: Error) {
                // errors from the dispatcher are ignored
            }
        }
        else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    /**
     * True when the response belongs to an SSO request.
     */
    private val ResourceEvent<ParsedOAuthResponse>.isAnySso: Boolean
        get() = peekContent()?.data?.requestType?.isAnySso() == true

    /**
     * A null event or an SSO response is not tracked and does not finish login.
     */
    private fun handleOAuthResponse(event: ResourceEvent<ParsedOAuthResponse>?) {
        // do not track login success for SSO
        if (event?.isAnySso == true) return

        // handle all other current login methods
        event?.getContentIfStatus(LoadState.SUCCESS)?.let {
            AnalyticsTracker.trackLoginSuccess(it.data?.requestType)
            onLoginFinished()
        }
    }

    /**
     * Same steps as exitActivityCompat; it is used as the last branch of onBackPressed.
     */
    private fun exitActivityCompatFromBack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                onBackPressedDispatcher.onBackPressed()
            } catch (error: Error) {
                // errors from the dispatcher are ignored
            }
        }
        else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    /**
     * Bound to the application's onStartAction in onCreate and unbound in onDestroy.
     */
    private fun invokeOnBackPressed() {
        onBackPressed()
    }

    private fun onPinResult(result: ActivityResult) {
        // RESULT_OK starts loading and RESULT_FIRST_USER retries startup. Any other code,
        // including RESULT_CANCELED, stops loading.
        when (result.resultCode) {
            RESULT_OK -> viewModel.startLoading()
            RESULT_FIRST_USER -> viewModel.retryStartup()
            else -> viewModel.stopLoading()
        }
    }

    /**
     * Same steps as exitActivityCompat; restoreDefaultLeftButton installs it as
     * navigationListener.
     */
    private fun exitActivityCompatForListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                onBackPressedDispatcher.onBackPressed()
            } catch (error: Error) {
                // errors from the dispatcher are ignored
            }
        }
        else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    private fun resetLoginState() {
        // Non-inclusive, so loginDestination stays on top. Content is shown now, and the delayed
        // hide sets the same flag again 200 ms later.
        navController.popBackStack(backgroundColorRes, false)
        showMainContent()
        hideSplash(shouldDelay = true)
    }

    private fun resetAppUi() {
        // The graph is reset before the activity restarts.
        navController.setGraph(navGraphId)
        restartActivity()
    }

    fun setHiringFromHome(isHiringFromHome: Boolean) {
        applyHiringFromHome(isHiringFromHome)
    }

    abstract fun applyHiringFromHome(isHiringFromHome: Boolean)

    abstract fun setupStartupViews()

    /**
     * The toolbar's right button, as an icon or as text, runs listener.
     */
    fun setPrimaryActionListener(listener: () -> Unit) {
        primaryActionListener = listener
        // Both handlers read primaryActionListener at click time, so a later assignment to the
        // property still takes effect.
        toolbar?.rightButton?.setOnClickListener { primaryActionListener() }
        toolbar?.rightButtonTextView?.setOnClickListener { primaryActionListener() }
        // A screen's primary action is its right button: the icon, unless the screen shows a text one.
        if (toolbar?.rightButtonTextView?.visibility != View.VISIBLE) toolbar?.setRightButtonVisibility(true)
    }

    fun setPrimaryBackListener(listener: () -> Unit) {
        // Back then runs listener, because isAlsoBackAction is true and no back listener is
        // stored.
        setLeftButtonListener(listener, true, null)
    }

    /**
     * backListener is reached by onBackPressed only when isAlsoBackAction is false. Example:
     * (close, false, null) makes back leave the activity. A null contentDescription falls back to
     * the default navigation text.
     */
    fun setLeftButtonListener(listener: () -> Unit, isAlsoBackAction: Boolean, backListener: (() -> Unit)?, contentDescription: String? = null) {
        navigationListener = listener
        onBackListener = backListener
        this.isAlsoBackAction = isAlsoBackAction
        toolbar?.mainToolbar?.setNavigationContentDescription(contentDescription ?: getString(BambooResourceIds.navigationButtonDescription))
    }

    fun setNullableToolbarTitle(title: String?) {
        toolbar?.setTitle(title)
    }

    fun setTitleRes(titleResId: Int) {
        val string = getString(titleResId)
        setToolbarTitle(string)
    }

    fun setToolbarTitle(title: String) {
        toolbar?.setTitle(title)
    }

    abstract fun setBottomNavigationVisible(show: Boolean)

    abstract fun setSearchTextWatcher(watcher: TextWatcher)

    fun setSecondaryActionListener(listener: () -> Unit) {
        secondaryActionListener = listener
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // A null bundle keeps the current value.
        isOriginalCreate = savedInstanceState?.getBoolean(isOriginalCreateKey) ?: isOriginalCreate
    }

    fun setToolbarVisible(show: Boolean) {
        toolbar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showMainContent() {
        mainContentVisible = true
        updateContentVisibility()
    }

    /**
     * All five sources are observed with this activity as lifecycle owner.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.startupState.observe(this, startupStateData)
        viewModel.actionRequests.observe(this, actionRequestData)
        viewModel.snackbarRequests.observe(this, snackbarRequestData)
        viewModel.companyColorData.observe(this, backgroundColorData)
        viewModel.oAuthResponse.observe(this, oauthResponseData)
    }

    override fun onBackPressed() {
        when {
            // Example: after setLeftButtonListener(close, false, save), back runs save; with
            // (close, true, save), back runs close.
            isAlsoBackAction -> navigationListener()
            onBackListener != null -> onBackListener?.invoke()
            else -> exitActivityCompatFromBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores the launch intent only while isOriginalCreate is still true; clearing it
        // afterwards leaves onNewIntent as the only later source.
        saveIntent(false, intent)
        isOriginalCreate = false
        // route app-level back requests to this activity
        BambooApplication.instance.onStartAction = ::invokeOnBackPressed
    }

    override fun onDestroy() {
        super.onDestroy()
        // A no-op replaces the reference so the application no longer calls into this destroyed
        // activity.
        BambooApplication.instance.onStartAction = {}
    }

    /**
     * Hands the intent to the view model on the original create or when a new intent arrives.
     */
    private fun saveIntent(justNewIntent: Boolean, intent: Intent) {
        log("saveIntent $justNewIntent, $isOriginalCreate")
        if (isOriginalCreate || justNewIntent) {
            viewModel.storeIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        saveIntent(true, intent)
    }

    override fun onResume() {
        super.onResume()
        // A stored intent is consumed once, as a notification or through handleIntent, and then
        // cleared. With none stored, the startup flow is finished instead.
        val intent = viewModel.pendingIntent
        if (intent != null) {
            if (!handleNotificationIntent(intent)) viewModel.handleIntent(intent)
            viewModel.clearPendingIntent()
        } else {
            viewModel.finishStartupFlow()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(isOriginalCreateKey, isOriginalCreate)
    }

    /**
     * Also reached from handleOAuthResponse after a non-SSO login success.
     */
    fun onLoginFinished() {
        log("onLoginFinished")
        showMainContent()
        viewModel.finishStartupFlow()
    }

    fun restoreDefaultLeftButton() {
        // onBackListener is left as is but cannot be reached from onBackPressed, because
        // isAlsoBackAction becomes true.
        navigationListener = ::exitActivityCompatForListener
        isAlsoBackAction = true
        toolbar?.mainToolbar?.setNavigationContentDescription(getString(BambooResourceIds.navigationButtonDescription))
    }

    override fun onBiometricResult(status: AuthResult) {
        log("bioRes ${status::class.java.simpleName}")
        when (status) {
            // A failure and a cancel both stop loading; only success starts it.
            AuthResult.SUCCESS -> viewModel.startLoading()
            AuthResult.FAIL, AuthResult.CANCEL -> viewModel.stopLoading()
        }
    }

    private fun handleStartupAction(event: ConsumableEvent<StartupActionRequest>) {
        // An already consumed event yields null, which falls to the empty else branch after
        // logging.
        val request = event.consume()
        log("act $request")
        when (request) {
            StartupActionRequest.CheckPin -> launchPinActivity()
            StartupActionRequest.CheckBiometric -> showBiometricPrompt()
            StartupActionRequest.ResetLogin -> resetLoginState()
            StartupActionRequest.ResetAppUI -> resetAppUi()
            else -> {}
        }
    }

    private fun handleNotification(directive: NavDirections) {
        viewModel.storeDirections(directive)
        // Outside Ready, the directions wait in the view model until onStartupReady navigates
        // them.
        if (viewModel.startupState.value == StartupState.Ready) {
            handlePendingNotification()
        } else {
            viewModel.finishStartupFlow()
        }
    }
}
