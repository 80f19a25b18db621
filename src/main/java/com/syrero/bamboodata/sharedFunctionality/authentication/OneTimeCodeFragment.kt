/*
 * Runs the screen where the user types a multi-factor one-time code, driven by a view model shared
 * across the MFA navigation graph. Once the view lifecycle is attached, it observes four streams:
 * verification results, error events, the selected channel and the SMS loading flag. A complete
 * code from the entry view goes to submitCode. The result shakes the entry, then either shows a
 * success message and goes back after three seconds, or clears the entry and announces it for
 * accessibility. The selected channel switches the texts between an SMS prompt with a resend
 * button and an authenticator-app prompt.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import selbetra.OneTimeCodeFragmentBinding
import app.mfa.MfaViewModel
import app.mfa.MfaViewModelFactory
import app.mfa.OneTimeCodeFragmentArgs
import app.util.hideSoftInput
import app.util.reAssigningViewBinding
import app.util.runDelayedFragment
import accessibility.AccessibilityUtils
import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import com.syrero.bamboodata.R
import com.syrero.bamboodata.baseClasses.ModalWithToolbarFragment
import com.syrero.android.models.authentication.MfaChannelType
import com.syrero.bamboodata.stores.PreLoginStore

class OneTimeCodeFragment : ModalWithToolbarFragment() {
    /**
     * The view model is scoped to the MFA nav graph, so other destinations in that graph (the
     * options sheet) share its state. The factory arguments only take effect when it is first created.
     */
    private val viewModel by navGraphViewModels<MfaViewModel>(R.id.mfa_graph) {
        MfaViewModelFactory(args.request, args.smsAlreadySent)
    }
    
    //region Lifecycle
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // The observers are fields declared further down. They are already initialized here
        // because this runs after the fragment is constructed.
        viewModel.errorEvent.observe(viewLifecycleOwner, errorObserver)
        viewModel.verificationResult.observe(viewLifecycleOwner, codeVerifiedObserver)
        viewModel.selectedChannelType.observe(viewLifecycleOwner, channelObserver)
        viewModel.smsLoading.observe(viewLifecycleOwner, resendObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView(
            R.layout.one_time_code_fragment,
            inflater,
            container
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        activity?.let {
            it.hideSoftInput(binding.codeEntry)
        }
    }

    override fun onStart() {
        super.onStart()

        setupToolbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both buttons start in the tint color. updateResendButton later switches the resend
        // button between this tint and the disabled color.
        binding.resendButton.setTextColor(PreLoginStore.getTintColor(view.context))
        binding.helpButton.setTextColor(PreLoginStore.getTintColor(view.context))

        setupCodeEntry()
        setupHelpButton()
        setupResendButton()
    }
    //endregion
    //region Private Methods
    private fun setupToolbar()
    {
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)

        (activity as AppCompatActivity).supportActionBar?.title = ""
        binding.toolbar.navigationIcon = requireContext().getDrawable(R.drawable.baseline_arrow_back_24)
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
    }

    private fun setupCodeEntry() {
        // The entry view fires this callback only when its text reaches full length, so each
        // submission carries a complete code.
        binding.codeEntry.onCodeEntered = { viewModel.submitCode(it) }
        binding.codeEntry.setEditTextContentDescription(getString(R.string.verification_code_entry))
    }

    private fun setupResendButton() {
        binding.resendButton.setOnClickListener {
            AnalyticsTracker.trackEvent("click_resend_sms_code_button")
            viewModel.sendSmsCode()
        }
    }

    private fun setupHelpButton() {
        // With a single channel the button keeps the visibility set in the layout and gets no
        // click handler. The options destination receives the same request this screen was opened
        // with.
        if(viewModel.hasMultipleChannels) {
            binding.helpButton.visibility = View.VISIBLE
            binding.helpButton.setOnClickListener {
                val action = OneTimeCodeFragmentDirections.toMfaOptions(args.request)
                findNavController().navigate(action)
            }
        }
    }

    private fun announceCodeEntry() {
        AccessibilityUtils.announce(binding.codeEntry, getString(R.string.code_entry_content_description))
    }

    private fun showSuccessThenNavigateBack() {
        showSnackbarMessage(getString(R.string.code_success))
        // Waits 3000 ms so the snackbar can be seen before the screen is left.
        runDelayedFragment(3000) { navigateBack()}
    }

    private fun navigateBack() {
        // On API 34 and later the back press goes through the activity's OnBackPressedDispatcher,
        // while earlier versions call Activity.onBackPressed directly. In both branches nothing
        // happens if the fragment has no activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            catch (_: Error) {
                // Errors thrown by the back dispatcher on Android 14+ are ignored.
            }
        }
        else {
            activity?.onBackPressed()
        }
    }
    //endregion
    //region Event Handling
    private fun onCodeVerifiedEvent(success: ConsumableEvent<Boolean>) {
        // Nothing is handled when consume() yields null. Otherwise true means the code was
        // accepted and false that it was rejected.
        success.consume()?.let {
            if(it) {
                animateCodeEntry { showSuccessThenNavigateBack() }
            }
            else {
                // The entry view is fetched before the animation starts, and the lambda uses that
                // reference when the shake ends.
                val codeEntry = binding.codeEntry
                animateCodeEntry {
                    codeEntry.clearCode()
                    announceCodeEntry()
                }
            }
        }
    }

    private fun onErrorEvent(error: ConsumableEvent<Boolean>) {
        error.consume()?.let {
            // true selects the ui_error_sorry message and false the ui_error_problem message.
            if(it) {
                showSnackbarMessage(getString(R.string.ui_error_sorry))
            } else {
                showSnackbarMessage(getString(R.string.ui_error_problem))
            }
        }
    }

    private val codeVerifiedObserver = Observer(::onCodeVerifiedEvent)
    private val channelObserver = Observer(::onChannelChanged)
    private val errorObserver = Observer(::onErrorEvent)
    private val resendObserver = Observer(::updateResendButton)
    //endregion
    //region UI
    private val binding: OneTimeCodeFragmentBinding
            by reAssigningViewBinding { OneTimeCodeFragmentBinding.bind(requireView()) }
    private val args: OneTimeCodeFragmentArgs by navArgs()

    /**
     * The shake animation is loaded fresh on each call. onFinished runs only from onAnimationEnd,
     * so any follow-up work waits until the shake is complete.
     */
    private fun animateCodeEntry(onFinished: ()-> Unit) {
        val animation = AnimationUtils.loadAnimation(activity, R.anim.shake_animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                onFinished()
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })

        binding.codeEntry.startAnimation(animation)
    }

    private fun updateResendButton(loading: Boolean) {
        val tintColor = PreLoginStore.getTintColor(requireContext())
        // While SMS sending is loading, the button stops taking clicks and shows the disabled
        // color, which blocks repeated resend requests until loading ends.
        binding.resendButton.isClickable = !loading
        if (loading) {
            binding.resendButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_disabled))
        } else {
            binding.resendButton.setTextColor(tintColor)
        }
    }

    private fun onChannelChanged(channelType: MfaChannelType) {
        updateChannelUi(channelType)
    }

    private fun updateChannelUi(channelType: MfaChannelType) {
        // An analytics screen event carrying the channel's apiString is sent on every channel
        // change, not only on the first display.
        AnalyticsTracker.trackEvent("screen_MFA", AnalyticsTracker.singletonParams("type", channelType.apiString))

        if(channelType == MfaChannelType.Sms){
            binding.titleText.text = getString(R.string.sent_code_via_text)
            // The phone number from the view model fills the format argument of the six-digit
            // prompt.
            binding.subtitleText.text = getString(R.string.enter_six_digit_code_arg, viewModel.phone)
            binding.resendButton.visibility = View.VISIBLE
        } else {
            binding.resendButton.visibility = View.GONE

            binding.titleText.text = getString(R.string.one_time_code)
            binding.subtitleText.text = getString(R.string.open_your_authenticator_app)
        }

        // The keyboard is requested after every channel update, including the current value
        // LiveData delivers when observation starts.
        binding.codeEntry.showKeyboard()
    }
    //endregion
}
