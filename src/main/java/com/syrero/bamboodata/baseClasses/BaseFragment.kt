package com.syrero.bamboodata.baseClasses

import accessibility.ConsumableEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.models.SyreRoAppFeature
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import com.syrero.bamboodata.sharedUI.components.BambooEmptyStateView
import com.syrero.bamboodata.stores.ForceUpdateStore
import app.common.ui.EmptyStateConfig
import app.compose.views.forceUpdateView

abstract class BaseFragment : Fragment(), DialogHelper {
    // View model reference
    private var viewModel: BaseViewModel? = null
    private var feature: SyreRoAppFeature? = null

    // UI components
    private var binding: EmptyStateConfig? = null
    private var primarySwipeRefresh: SwipeRefreshLayout? = null
    private var secondarySwipeRefresh: SwipeRefreshLayout? = null
    private var emptyStateView: BambooEmptyStateView? = null
    private var centeredLayout: RelativeLayout? = null
    private var rootLayout: RelativeLayout? = null

    /**
     * Releases resources when the fragment's view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Resources are released with the view rather than with the fragment, because the fragment
        // can outlive its view on the back stack.
        releaseResources()
    }

    /**
     * Called when the fragment is first created.
     * Restores any saved instance state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onViewCreated, so state is restored before initViews.
        restoreState(savedInstanceState)
    }

    /**
     * Called after the view has been created.
     * Applies window insets to the toolbar, then sets up view models,
     * UI components, and observes state changes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity?)?.let { activity ->
            activity.toolbar?.let { toolbar ->
                ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v, windowInsets ->
                    applyWindowInsets(activity, view, v, windowInsets)
                }
            }
        }
        // Only proceed with initialization if the feature is supported
        if (isFeatureSupported()) {
            initViewModel()
            refreshSwipeLayout()?.let {
                setPrimarySwipeRefresh(it)
                setupPrimaryRefresh()
            }
            initViews()
            observeViewModel()
            // Observers bound to viewLifecycleOwner stop with the view, which matches the release
            // in onDestroyView.
            attachLifecycle(viewLifecycleOwner)
        }
    }

    private fun applyWindowInsets(
        activity: MainActivity, view: View,
        v: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Add left, top, right padding to toolbar
        val systemBarsInsets =
            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        v.updatePadding(
            left = systemBarsInsets.left,
            top = systemBarsInsets.top,
            right = systemBarsInsets.right,
        )

        // Bottom inset is applied to the view only while the bottom navigation is not shown
        if (activity.bottomNavigation?.visibility != View.VISIBLE) {
            view.updatePadding(bottom = systemBarsInsets.bottom)
        }

        val companyColor = CompanyController.getCompanyColor()
        // Perceived brightness on 0..255 channels with weights 0.299, 0.587 and 0.114. For
        // example, pure red gives 76.2 and is dark, while pure green gives 149.7 and is light.
        val isLightColor = Color.red(companyColor) * 0.299 +
                Color.green(companyColor) * 0.587 +
                Color.blue(companyColor) * 0.114 > 128.0

        val windowInsetsController = WindowCompat.getInsetsController(
            activity.window,
            activity.window.decorView
        )
        // True requests dark status bar icons, which stay readable on a light company color.
        windowInsetsController.isAppearanceLightStatusBars = isLightColor

        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    private val emptyStateObserver: Observer<ConsumableEvent<BaseViewModelEvents>> =
        Observer { event ->
            handleStateChange(event)
        }

    private val activityEventObserver: Observer<ConsumableEvent<BaseViewModelEvents>> =
        Observer { event ->
            handleStateEvent(event)
        }

    private val activityStateChangeObserver: Observer<ConsumableEvent<BaseViewModelEvents>> =
        Observer { event ->
            handleStateUpdate(event)
        }

    private fun handleStateChange(event: ConsumableEvent<BaseViewModelEvents>) {
        // Renders the content without consuming it
        val state = event.peekContent()
        // This renders on every emission, including events that another observer has already
        // consumed.
        renderState(state)
    }

    private fun handleStateUpdate(event: ConsumableEvent<BaseViewModelEvents>) {
        event.consume()?.let { state ->
            renderState(state)
        }
    }

    private fun handleStateEvent(event: ConsumableEvent<BaseViewModelEvents>) {
        event.consume()?.let { state ->
            renderState(state)
        }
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

    override val centeredLoadingLayout: RelativeLayout?
        get() = centeredLayout

    override fun setCenteredLayout(layout: RelativeLayout?) {
        centeredLayout = layout
    }

    override fun findContentView(): ViewGroup? {
        // This is null before the view is created and after onDestroyView. It also serves as the
        // content and bottom container. A Compose root takes no child views: such a screen shows
        // its loading and empty states in its own content.
        return (view as? ViewGroup)?.takeUnless { it is ComposeView }
    }

    override fun getContentContainer(): ViewGroup? {
        return findContentView()
    }

    override fun getBottomContainer(): ViewGroup? {
        return findContentView()
    }

    override fun getViewModel(): BaseViewModel? {
        return viewModel ?: getBaseViewModel()?.also { viewModel = it }
    }

    /**
     * The screen's view model, whose loading, state and alert events this fragment shows; null
     * for a screen without one.
     */
    open fun getBaseViewModel(): BaseViewModel? = null

    /** The screen's analytics source (its view model); null for a screen without one. */
    open val analyticsBase: AnalyticsBase?
        get() = null

    /** The screen's pull-to-refresh layout, taken as the primary one when the view is created. */
    open fun refreshSwipeLayout(): SwipeRefreshLayout? = null

    override fun getHostActivity(): Activity? {
        return activity
    }

    override fun getHostContext(): Context {
        // Throws if the fragment is not attached to a context.
        return requireContext()
    }

    override fun getActivityStateObserver(): Observer<ConsumableEvent<BaseViewModelEvents>> {
        return emptyStateObserver
    }

    override fun getActivityEventObserver(): Observer<ConsumableEvent<BaseViewModelEvents>> {
        return activityEventObserver
    }

    override fun getActivityStateChangeObserver(): Observer<ConsumableEvent<BaseViewModelEvents>> {
        return activityStateChangeObserver
    }

    fun createContentView(
        layoutId: Int,
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // A fragment with no feature always gets its layout. Otherwise an unsupported version
        // shows forceUpdateView, whose action calls openExternalLink.
        return if (isFeatureSupported() || getFeature() == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            inflater.inflate(layoutId, container, false)
        } else {
            ComposeView(requireContext()).apply {
                setContent {
                    forceUpdateView(getFeature()) { openExternalLink() }
                }
            }
        }
    }

    /**
     * Pull-to-refresh and the empty state's refresh reach the fragment here.
     */
    override fun refreshAction(force: Boolean) = refresh(force)

    open fun refresh(force: Boolean) {
        // no-op
    }

    open fun getFeature(): SyreRoAppFeature? {
        return feature
    }

    /**
     * Opens an external link in the default browser.
     */
    fun openExternalLink() {
        val urlString = BambooApplication.getInstance().getApplicationKey()

        // startActivity throws if no installed app handles ACTION_VIEW for the parsed URI.
        requireContext().startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(urlString)
            )
        )
    }

    protected fun isFeatureSupported(): Boolean {
        val feature = getFeature()
        // A null feature is never gated. Otherwise ForceUpdateStore decides based on the feature's
        // minimum supported version.
        return feature == null || ForceUpdateStore.getInstance()
            .checkMinimumSupportedVersion(feature)
    }
}
