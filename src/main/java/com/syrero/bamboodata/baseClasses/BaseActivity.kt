/*
 * Base activity that keeps the screen views a DialogHelper reads and writes, and feeds
 * BaseViewModel events into renderState. onCreate sets up the window, then views, saved state and
 * lifecycle, then registers observers and only then requests secure data. Each event observer
 * consumes its event before rendering, so a given event is drawn at most once. Secure-data events
 * switch screen protection in one of two ways, chosen by API level.
 */
package com.syrero.bamboodata.baseClasses

import accessibility.ConsumableEvent
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrero.bamboodata.R
import com.syrero.bamboodata.sharedUI.components.BambooEmptyStateView
import app.common.ui.EmptyStateConfig
import app.util.runOnMainThread

abstract class BaseActivity : AppCompatActivity(), DialogHelper {
    private var contentContainer: ViewGroup? = null
    private var bottomContainer: ViewGroup? = null
    private var rootLayout: RelativeLayout? = null
    private var binding: EmptyStateConfig? = null
    private var primarySwipeRefresh: SwipeRefreshLayout? = null
    private var secondarySwipeRefresh: SwipeRefreshLayout? = null
    private var emptyStateView: BambooEmptyStateView? = null
    private var centeredLayout: RelativeLayout? = null
    /**
     * Created on first access by getViewModel and scoped to this activity, so it outlives
     * configuration changes.
     */
    private val viewModelLazy: Lazy<BaseViewModel> = viewModels()

    override fun getLifecycleOwner(): LifecycleOwner = this

    fun getContentGroup(): ViewGroup {
        // Throws NullPointerException if the content view is absent or is not a ViewGroup.
        return findContentView()!!
    }

    override fun findContentView(): ViewGroup? {
        return findViewById<View>(android.R.id.content) as? ViewGroup
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // A boolean resource decides whether the screen is locked to portrait, so it can differ by
        // resource qualifier.
        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        initViews()
        restoreState(savedInstanceState)
        attachLifecycle(getLifecycleOwner())
        // Observers are registered before refreshViewModel requests secure data, so the first
        // result already has a listener.
        observeViewModel()
        refreshViewModel()
    }

    fun refreshViewModel() {
        val viewModel = this.getViewModel()
        // The lazy view model is never null here; the safe call only follows the nullable return
        // type.
        viewModel?.getSecureData()
    }

    /**
     * Observes the view model with the default handling and additionally
     * applies secure-screen events to the window.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        // Bound to this activity's lifecycle, so updates stop after destruction.
        getViewModel()?.secureDataView?.observe(getLifecycleOwner(), secureScreenObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
    }

    // Listener references
    private val activityStateObserver: Observer<ConsumableEvent<BaseViewModelEvents>> =
        Observer { event ->
            handleStateUpdate(event)
        }

    /**
     * The observers are created once with the activity, so each getter hands back the same
     * instance every time.
     */
    private val activityEventObserver: Observer<ConsumableEvent<BaseViewModelEvents>> =
        Observer { event ->
            handleStateEvent(event)
        }

    private val activityStateChangeObserver: Observer<ConsumableEvent<BaseViewModelEvents>> =
        Observer { event ->
            handleStateChange(event)
        }

    private val secureScreenObserver: Observer<ConsumableEvent<Boolean>> =
        Observer { event ->
            applySecureScreenEvent(event)
        }

    override fun getBinding(): EmptyStateConfig? {
        return binding
    }

    override fun getRootLayout(): RelativeLayout? {
        return rootLayout
    }

    override fun setRootLayout(layout: RelativeLayout) {
        rootLayout = layout
    }

    override fun getEmptyStateView(): BambooEmptyStateView? {
        return emptyStateView
    }

    override fun setEmptyStateView(view: BambooEmptyStateView?) {
        emptyStateView = view
    }

    override fun getPrimarySwipeRefresh(): SwipeRefreshLayout? {
        return primarySwipeRefresh
    }

    override fun setPrimarySwipeRefresh(brandNewTransaction: SwipeRefreshLayout) {
        primarySwipeRefresh = brandNewTransaction
    }

    override fun getSecondarySwipeRefresh(): SwipeRefreshLayout? {
        return secondarySwipeRefresh
    }

    override fun setSecondaryRefreshLayout(layout: SwipeRefreshLayout?) {
        secondarySwipeRefresh = layout
    }

    /**
     * Reads the same field that setCenteredLayout writes.
     */
    override val centeredLoadingLayout: RelativeLayout?
        get() = centeredLayout

    override fun setCenteredLayout(layout: RelativeLayout?) {
        centeredLayout = layout
    }

    /**
     * Pulling the empty state to refresh loads the secure data again.
     */
    override fun refreshAction(force: Boolean) {
        // The force flag is ignored: every refresh reloads the secure data.
        refreshViewModel()
    }

    override fun getContentContainer(): ViewGroup? {
        return contentContainer
    }

    override fun getBottomContainer(): ViewGroup? {
        return bottomContainer
    }

    override fun getViewModel(): BaseViewModel? {
        // The first call creates the view model.
        return viewModelLazy.value
    }

    /**
     * The activity serves as both host activity and host context.
     */
    override fun getHostActivity(): Activity {
        return this
    }

    override fun getHostContext(): Context {
        return this
    }

    override fun getActivityStateObserver(): Observer<ConsumableEvent<BaseViewModelEvents>> {
        return activityStateObserver
    }

    override fun getActivityEventObserver(): Observer<ConsumableEvent<BaseViewModelEvents>> {
        return activityEventObserver
    }

    override fun getActivityStateChangeObserver(): Observer<ConsumableEvent<BaseViewModelEvents>> {
        return activityStateChangeObserver
    }

    private fun handleStateUpdate(event: ConsumableEvent<BaseViewModelEvents>) {
        // Renders only when consume() yields a value; a null result renders nothing.
        event.consume()?.let { state ->
            renderState(state)
        }
    }

    private fun handleStateEvent(event: ConsumableEvent<BaseViewModelEvents>) {
        event.consume()?.let { state ->
            renderState(state)
        }
    }

    private fun handleStateChange(event: ConsumableEvent<BaseViewModelEvents>) {
        event.consume()?.let { state ->
            renderState(state)
        }
    }

    private fun applySecureScreenEvent(event: ConsumableEvent<Boolean>) {
        // Returns early when consume() yields null, leaving the window as it is.
        val isSecure = event.consume() ?: return
        // From API 33, only the recents thumbnail is hidden and screenshots stay allowed; older
        // versions fall back to FLAG_SECURE, which also blocks screenshots.
        if (Build.VERSION.SDK_INT >= 33) {
            // Negated because the flag enables screenshots while isSecure asks to hide them.
            setRecentsScreenshotEnabled(!isSecure)
        } else {
            setSecureScreen(isSecure)
        }
    }

    private fun setSecureScreen(isSecure: Boolean) {
        // Window flags are changed on the main thread.
        runOnMainThread {
            if (isSecure) {
                // The mask limits the change to the FLAG_SECURE bit, leaving other window flags
                // untouched.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }
}
