package com.syrero.bamboodata.baseClasses

import accessibility.ConsumableEvent
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.ui.EmptyStateConfig
import app.util.setupSwipeRefresh
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents.LoadingEvent.CenteredLoadingState
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents.LoadingEvent.ListLoadingState
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents.LoadingEvent.ProgressLoadingState
import com.syrero.bamboodata.helpers.SingleLiveEvent
import com.syrero.bamboodata.sharedUI.components.BambooCircularLoadingIndicator
import com.syrero.bamboodata.sharedUI.components.BambooEmptyStateView
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import messages.MessageType

/**
 * Common UI base contract: loading indicators, snackbars, refresh helpers.
 */
@Suppress("TooManyFunctions", "UnnecessaryOpaqueTypeInResilienceInterfaceAnnotation")
interface DialogHelper {
    /**
     * Shows a loading indicator.
     */
    fun showLoadingIndicator() {
        showCenteredLoadingIndicator()
    }

    /**
     * Returns true if there is an active loading overlay.
     */
    fun isLoadingVisible(): Boolean {
        // The overlay counts as visible whenever its layout reference is set, whatever its view
        // visibility. hideCenteredLoadingIndicator clears the reference, which makes this false
        // again.
        return centeredLoadingLayout != null
    }

    /**
     * Show default snackbar with long duration.
     */
    fun showSnackbarMessage(message: CharSequence, type: MessageType = MessageType.Info) {
        // If no host view is found, nothing is shown and no error is raised.
        makeSnackbar(message, type)?.show()
    }

    /**
     * Show default snackbar with long duration and action button.
     */
    fun showSnackbarMessage(
        message: CharSequence,
        actionText: CharSequence,
        type: MessageType = MessageType.Info,
        action: () -> Unit
    ) {
        makeSnackbar(message, type)?.apply {
            setAction(actionText) { action.invoke() }
            show()
        }
    }

    /**
     * Show default snackbar with long duration using resource for message.
     */
    fun showSnackbarMessage(@StringRes resId: Int, type: MessageType = MessageType.Info) {
        // The string is resolved with the snackbar host's context, so without a host view the
        // resource is never read and no message appears.
        findSnackbarView()?.context
            ?.getString(resId)
            ?.let { message -> showSnackbarMessage(message, type) }
    }

    /**
     * Starts the refreshing state for primary or secondary [SwipeRefreshLayout],
     * falling back to the centered loading indicator when neither exists.
     */
    fun startRefreshing() {
        // When both swipe layouts exist, both show their spinner. The centered overlay appears
        // only when neither layout exists.
        var shouldShowCenteredLoadingIndicator = true
        primaryRefreshLayout?.run {
            isRefreshing = true
            shouldShowCenteredLoadingIndicator = false
        }
        secondaryRefreshLayout?.run {
            isRefreshing = true
            shouldShowCenteredLoadingIndicator = false
        }
        if (shouldShowCenteredLoadingIndicator) {
            showCenteredLoadingIndicator()
        }
    }

    /**
     * Stops all refreshing states and hides the centered loading indicator.
     */
    fun stopRefreshing() {
        primaryRefreshLayout?.isRefreshing = false
        secondaryRefreshLayout?.isRefreshing = false
        // The centered overlay is hidden as well, so any "stop" event clears every kind of loading
        // indicator.
        hideCenteredLoadingIndicator()
    }

    /**
     * Hides the empty state layouts.
     */
    fun hideAllIndicators() {
        hideIndicators()
    }

    /**
     * Hides the centered loading indicator.
     */
    fun finishLoading() {
        hideCenteredLoadingIndicator()
    }

    /**
     * Default handling of refresh state change.
     */
    fun onRefreshChanged(isRefreshing: Boolean) {
        // no-op
    }

    /**
     * Shows the list loading state.
     */
    @Suppress("EmptyFunctionBlock")
    fun showListLoadingState() {
        // no-op
    }

    /**
     * Hides the list loading state.
     */
    @Suppress("EmptyFunctionBlock")
    fun hideListLoadingState() {
        // no-op
    }

    /**
     * Observe ViewModel events (state, loading, alerts).
     */
    fun observeViewModel(viewLifecycleOwner: LifecycleOwner) {
        // Observers are tied to the given lifecycle and stop receiving events once it is
        // destroyed. With a null viewModel nothing is observed.
        getViewModel()?.stateEvents?.observe(viewLifecycleOwner, stateObserver)
        getViewModel()?.loadingStatus?.observe(viewLifecycleOwner, loadingObserver)
        getViewModel()?.alertEvents?.observe(viewLifecycleOwner, alertObserver)
    }

    /**
     * Sets up pull-to-refresh listener for the primary layout if it exists.
     */
    fun setupPrimaryRefresh() {
        primaryRefreshLayout?.setupSwipeRefresh { refreshAction(true) }
    }

    /**
     * Main methods to show specific states (empty, progress, etc.).
     */
    fun showState(state: BaseViewModelEvents) {
        when (state) {
            is BaseViewModelEvents.LoadingEvent -> {
                // CenteredLoadingState(false) goes through stopRefreshing, so it also ends
                // swipe-refresh spinners, not only the overlay.
                when (state) {
                    is CenteredLoadingState ->
                        if (state.isLoading) showCenteredLoadingIndicator() else stopRefreshing()

                    is ProgressLoadingState ->
                        if (state.isLoading) startRefreshing() else stopRefreshing()

                    is ListLoadingState ->
                        if (state.isLoading) showListLoadingState() else hideListLoadingState()
                }
            }

            is BaseViewModelEvents.ErrorEvents -> {
                val messageId = state.messageId
                if (messageId != null) {
                    // A resource id takes precedence over the text. With neither set, the snackbar
                    // shows an empty message.
                    showSnackbarMessage(viewContext.getString(messageId))
                } else {
                    showSnackbarMessage(state.message ?: "")
                }
            }

            is BaseViewModelEvents.VisibilityState ->
                if (state.shouldShow) showEmptyState() else hideIndicators()
        }
    }

    /**
     * Applies the empty state configuration to the empty state view.
     */
    private fun showEmptyStateView() {
        getEmptyStateView()?.applyConfig(emptyStateConfig)
    }

    /**
     * Hides the full-screen loading overlay.
     */
    fun hideCenteredLoadingIndicator() {
        centeredLoadingLayout?.run {
            visibility = View.GONE
            // The layout is detached while its reference is still set. It must be cleared only
            // afterwards, or isLoadingVisible would stay true.
            loadingContainer?.removeView(centeredLoadingLayout)
            setCenteredLayout(null)
        }
    }

    /**
     * Removes the empty state view and its refresh layout.
     */
    fun hideIndicators() {
        // Detaches from contentContainer, or from rootView only when contentContainer is null.
        // Both references are then cleared so showEmptyState can rebuild them. Only an empty state
        // is taken down: a screen whose secondary refresh layout holds its own content keeps it.
        secondaryRefreshLayout?.takeIf { getEmptyStateView() != null }?.run {
            secondaryRefreshLayout?.visibility = View.GONE
            getContentContainer()?.removeView(this)
                ?: this@DialogHelper.rootView?.removeView(this)
            setEmptyStateView(null)
            setSecondaryRefreshLayout(null)
        }
    }

    /**
     * Shows a full-screen loading overlay, optionally with an opaque background.
     */
    fun showCenteredLoadingIndicator(isOpaque: Boolean = false) {
        // Without this guard, repeated calls would stack several overlays. Only one layout
        // reference is kept, so extra overlays could never be removed.
        if (rootView == null || isLoadingVisible()) return

        val spinner = BambooCircularLoadingIndicator(viewContext)
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }

        // The new layout must be stored first, because the following lines reach it through the
        // centeredLoadingLayout property.
        setCenteredLayout(RelativeLayout(viewContext))
        centeredLoadingLayout?.gravity = Gravity.CENTER
        centeredLoadingLayout?.addView(spinner)
        if (isOpaque) {
            // A white background hides the content underneath. Without it the overlay is
            // transparent.
            centeredLoadingLayout?.setBackgroundColor(Color.WHITE)
        }

        loadingContainer?.addView(centeredLoadingLayout, layoutParams)
    }

    /**
     * Sets up the empty state layouts (SwipeRefreshLayout + EmptyStateView).
     */
    fun showEmptyState() {
        // hideIndicators runs first, so repeated calls replace the previous empty state instead of
        // adding another one.
        // A screen whose secondary refresh layout is its own content (already placed) gets none.
        if (getContentContainer() == null || (getEmptyStateView() == null && secondaryRefreshLayout?.parent != null)) return
        hideIndicators()

        setSecondaryRefreshLayout(SwipeRefreshLayout(viewContext))
        secondaryRefreshLayout?.setupSwipeRefresh { refreshAction(true) }
        // The view is assigned before showEmptyStateView, which applies emptyStateConfig through
        // the emptyStateView property.
        setEmptyStateView(BambooEmptyStateView(viewContext))
        showEmptyStateView()
        secondaryRefreshLayout?.addView(
            getEmptyStateView(),
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        getContentContainer()?.addView(
            secondaryRefreshLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * An empty result: the content gives way to the empty state.
     */
    fun hideContent() = showEmptyState()

    /**
     * A result to show: the empty state, if shown, is removed.
     */
    fun showContent() = hideIndicators()

    /**
     * A short message to the user, as a snackbar.
     */
    fun showMessage(message: CharSequence) = showSnackbarMessage(message)

    fun showMessage(@StringRes messageResId: Int) = showSnackbarMessage(messageResId)


    /**
     * A message the user dismisses with OK.
     */
    fun showMessageDialog(message: String) {
        val activity = getHostActivity() ?: return
        android.app.AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * A question with [title] and [message] that the user confirms (OK runs [onConfirm]) or
     * dismisses with Cancel.
     */
    fun showConfirmationDialog(title: String, message: String, onConfirm: () -> Unit) {
        val activity = getHostActivity() ?: return
        android.app.AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }



    /**
     * Shows the centered loading indicator on the first load, otherwise starts refreshing.
     */

    fun showInitialLoadingOrRefreshing() {
        // firstLoad is consumed here. Every later call uses the swipe spinner, or the overlay when
        // no swipe layout exists.
        if (getViewModel()?.firstLoad == true) {
            getViewModel()?.firstLoad = false
            showCenteredLoadingIndicator()
        } else {
            startRefreshing()
        }
    }

    /**
     * Receives the saved instance state; does nothing by default.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        // no-op
    }

    /**
     * Find a suitable view for showing a snackbar.
     * Prefers Activity content view, else window's content view, else root view.
     */
    private fun findSnackbarView(): View? {
        // Prefer Activity content view
        (getHostActivity()?.findViewById(android.R.id.content) as? View)?.let { return it }
        // Fallback to Window decor
        (getHostActivity()?.window?.decorView?.findViewById(android.R.id.content) as? View)?.let { return it }
        // Fallback to root view if available
        return rootView
    }

    /**
     * Create (but don't show) a Snackbar with default styling.
     */
    private fun makeSnackbar(message: CharSequence, type: MessageType): Snackbar? {
        // Returns null, and no snackbar is created, when there is no Activity content view and no
        // rootView.
        val view = findSnackbarView() ?: return null
        return Snackbar.make(view, message, Snackbar.LENGTH_LONG).apply {
            val snackbarTextView = this.view.findViewById<TextView>(R.id.snackbar_text)
            // Long messages are limited to five lines of text.
            snackbarTextView.maxLines = 5
            // The background depends on the message type, while the text is always white.
            setBackgroundTint(type.getColor(view.context))
            setTextColor(Color.WHITE)
        }
    }

    /**
     * Current Activity or null if not attached.
     */
    fun getHostActivity(): Activity?

    /**
     * Observer for UI state events.
     */
    val stateObserver: Observer<SingleLiveEvent<BaseViewModelEvents>>
        get() = getActivityStateObserver()

    /**
     * Observer for alert/error events.
     */
    val alertObserver: Observer<SingleLiveEvent<BaseViewModelEvents>>
        get() = getActivityEventObserver()

    /**
     * Observer for loading state events.
     */
    val loadingObserver: Observer<SingleLiveEvent<BaseViewModelEvents>>
        get() = getActivityStateChangeObserver()

    /**
     * Context of this Fragment or Activity.
     */
    val viewContext: Context
        get() = getHostContext()

    /**
     * Root view of this Fragment or Activity.
     */
    val rootView: ViewGroup?
        get() = findContentView()

    /**
     * Content container where the empty state layouts are added.
     */
    fun getContentContainer(): ViewGroup?

    /**
     * Container where loading indicators are added.
     */
    val loadingContainer: ViewGroup?
        get() = getBottomContainer()

    /**
     * The primary [SwipeRefreshLayout] inside this Fragment or Activity, if any.
     */
    val primaryRefreshLayout: SwipeRefreshLayout?
        get() = getPrimarySwipeRefresh()

    /**
     * The secondary [SwipeRefreshLayout] inside this Fragment or Activity, if any (for empty state refresh).
     */
    val secondaryRefreshLayout: SwipeRefreshLayout?
        get() = getSecondarySwipeRefresh()

    /**
     * An empty state view.
     */
    fun getEmptyStateView(): BambooEmptyStateView?

    /**
     * Centered loading layout.
     */
    val centeredLoadingLayout: RelativeLayout?

    /**
     * Optional ViewModel for state/loading/alerts.
     */
    fun getViewModel(): BaseViewModel?

    /**
     * UI configuration for the empty state.
     */
    val emptyStateConfig: EmptyStateConfig?
        get() = getBinding()

    /**
     * Assign the secondary [SwipeRefreshLayout].
     */
    fun setSecondaryRefreshLayout(layout: SwipeRefreshLayout?)

    /**
     * Assign or clear the empty state view.
     */
    fun setEmptyStateView(view: BambooEmptyStateView?)

    /**
     * Assign or clear the centered loading layout.
     */
    fun setCenteredLayout(layout: RelativeLayout?)

    /**
     * Refresh button action.
     */
    @Suppress("VariableNaming")
    fun refreshAction(force: Boolean = false)

    /**
     * Owner whose lifecycle bounds the observers.
     */
    fun getLifecycleOwner(): LifecycleOwner

    /**
     * The content view of this Fragment or Activity, or null when there is none.
     */
    fun findContentView(): ViewGroup?

    /**
     * The empty state configuration held by this Fragment or Activity.
     */
    fun getBinding(): EmptyStateConfig?

    fun getRootLayout(): RelativeLayout?

    fun setRootLayout(layout: RelativeLayout)

    fun getPrimarySwipeRefresh(): SwipeRefreshLayout?

    fun setPrimarySwipeRefresh(brandNewTransaction: SwipeRefreshLayout)

    fun getSecondarySwipeRefresh(): SwipeRefreshLayout?

    fun getBottomContainer(): ViewGroup?

    fun getHostContext(): Context

    fun getActivityStateObserver(): Observer<ConsumableEvent<BaseViewModelEvents>>

    fun getActivityEventObserver(): Observer<ConsumableEvent<BaseViewModelEvents>>

    fun getActivityStateChangeObserver(): Observer<ConsumableEvent<BaseViewModelEvents>>

    /**
     * Observes the view model for the lifetime of [getLifecycleOwner].
     */
    fun observeViewModel() {
        observeViewModel(getLifecycleOwner())
    }

    /**
     * Shows a state event received from the view model.
     */
    fun renderState(state: BaseViewModelEvents) {
        showState(state)
    }

    /**
     * Sets up the views; does nothing by default.
     */
    fun initViews() {
        // no-op
    }

    /**
     * Sets up the view model; does nothing by default.
     */
    fun initViewModel() {
        // no-op
    }

    /**
     * Registers lifecycle-bound work with the given owner; does nothing by default.
     */
    fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        // no-op
    }

    /**
     * Releases what the views hold; does nothing by default.
     */
    fun releaseResources() {
        // no-op
    }
}
