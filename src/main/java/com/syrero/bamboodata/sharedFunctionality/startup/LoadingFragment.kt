/*
 * Shows the startup loading screen and switches it according to the startup state published by a
 * StartupViewModel that is shared with the host activity. An update-required state adds a Compose
 * force-update view. A failed remote auth state configures the no-access view and sends analytics.
 * Any other state asks the view model to show content. The background colour follows the view
 * model's company colour, and the no-access view's retry and logout callbacks call back into the
 * view model.
 */
package com.syrero.bamboodata.sharedFunctionality.startup

import accessibility.AnalyticsTracker
import accessibility.PendoAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.compose.views.forceUpdateView
import selbetra.LoadingFragmentBinding
import app.mfa.NoAccessTypeConfig
import app.startup.StartupViewModel
import app.util.viewBinding
import com.syrero.bamboodata.LayoutIds
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.models.SyreRoAppFeature
import com.syrero.android.models.startup.RemoteAuthFailureType
import com.syrero.android.models.startup.StartupState

class LoadingFragment : BaseFragment() {
    /**
     * Binds against requireView(), so the binding is only usable once the fragment's view exists,
     * from onViewCreated onward.
     */
    private val binding by viewBinding { LoadingFragmentBinding.bind(requireView()) }
    /**
     * Scoped to the activity, so this fragment shares one StartupViewModel instance with the
     * activity and its other fragments.
     */
    private val viewModel by viewModels<StartupViewModel>(ownerProducer = { requireActivity() })

    private val backgroundColorObserver = Observer<Int> { color ->
        binding.startupBackground.setBackgroundColor(color)
    }

    private val startupStateObserver = Observer<StartupState> { state ->
        when (state) {
            is StartupState.NeedsAppUpdate -> showForceUpdate()
            is StartupState.FailedRemoteAuth -> {
                // Full screen is set before the failure is handled, while all non-failure states
                // below restore the system UI.
                hideSystemUi()
                handleFailedRemoteAuth(state)
            }
            else -> {
                showSystemUi()
                viewModel.showContent()
            }
        }
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // The state observer is tied to the fragment's own lifecycle, while the colour observer is
        // tied to the view lifecycle owner.
        viewModel.startupState.observe(this, startupStateObserver)
        viewModel.companyColorData.observe(viewLifecycleOwner, backgroundColorObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = createContentView(LayoutIds.LOADING_FRAGMENT, inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel

        binding.noAccessView.onRetryTapped = {
            viewModel.continueStartup()
        }

        binding.noAccessView.onLogoutTapped = {
            viewModel.logout()
            (activity as MainActivity).showMainContent()
        }
    }

    /**
     * Builds the analytics parameters describing the remote auth failure.
     */
    private fun buildFailureParams(failure: StartupState.FailedRemoteAuth): MutableMap<String, String> {
        val params = mutableMapOf<String, String>()
        // The failure type is reported by its simple class name
        params["errorType"] = failure.failureType::class.java.simpleName
        // errorId is added only when the failure carries a uuid.
        failure.uuid?.let { params["errorId"] = it.toString() }

        (failure.failureType as? RemoteAuthFailureType.Server)?.let {
            params[responseCodeKey] = it.responseCode.toString()
        }
        (failure.failureType as? RemoteAuthFailureType.Unknown)?.let {
            // Unknown failures may have no response code, and then the key is still sent with an
            // empty string.
            params[responseCodeKey] = it.responseCode?.toString().orEmpty()
        }
        return params
    }

    private fun handleFailedRemoteAuth(failure: StartupState.FailedRemoteAuth) {
        // The config is set from the failure type before the placeholder is shown and the screen
        // is tracked.
        binding.noAccessView.config = NoAccessTypeConfig(failureType = failure.failureType)
        val analyticsParams = buildFailureParams(failure)
        viewModel.showPlaceholder()

        // Screens
        AnalyticsTracker.trackScreen("screen_No_Access", analyticsParams)

        // Events
        when (failure.failureType) {
            RemoteAuthFailureType.QrCodeFailed -> {
                // Only the QR code failure type sends an extra event, and the Pendo queue is
                // cleared after that event is tracked.
                AnalyticsTracker.trackEvent("Other | QR Code | External Login Attempt", isPendoEvent = true)
                PendoAnalytics.clearQueue()
            }
            else -> { }
        }
    }

    private val responseCodeKey = "responseCode"

    private fun hideSystemUi() {
        // Assigning systemUiVisibility replaces every flag, so only fullscreen stays set.
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    private fun showSystemUi() {
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every system UI flag set earlier.
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    private fun showForceUpdate() {
        hideSystemUi()
        viewModel.showSpinner()
        // Each call adds a new ComposeView to startupLayout.
        binding.startupLayout.addView(
            ComposeView(requireContext()).apply {
                // This disposes the composition when the view tree's lifecycle owner is destroyed.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    forceUpdateView(
                        feature = SyreRoAppFeature.All,
                        onClick = { this@LoadingFragment.openExternalLink() }
                    )
                }
            }
        )
    }
}
