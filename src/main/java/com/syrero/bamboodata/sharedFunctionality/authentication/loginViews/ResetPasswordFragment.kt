/*
 * Shows a password-reset screen in one of two modes, chosen by the isExpiredLink argument: an
 * expired-link mode that always asks for an email, or a request mode that either asks for one or
 * shows the email it was given. The email lives in a view model scoped to reset_password_graph,
 * and every keystroke updates it and re-checks the submit button. Submitting, or the keyboard
 * action, asks the view model to send the reset. Its resetEmailSent event then shows a snackbar
 * and pops back to the login fragment. onViewCreated builds the mode's views first and then
 * setupSubmitButton, which seeds the email and sets the button state.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication.loginViews

import entry.EntryConfig
import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import accessibility.KeyboardScrollHelper
import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.login.ResetPasswordFragmentArgs
import app.login.ResetPasswordViewModel
import app.util.applyFontSegments
import app.util.colorSegments
import app.util.setStatusBarColor
import app.util.viewBinding
import com.syrero.bamboodata.R
import com.syrero.bamboodata.baseClasses.ModalWithToolbarFragment
import com.syrero.bamboodata.databinding.ResetPasswordFragmentBinding
import com.syrero.bamboodata.stores.PreLoginStore

class ResetPasswordFragment : ModalWithToolbarFragment() {
    /**
     * Binds to the view from onCreateView through requireView, so it may only be read while a view
     * exists.
     */
    private val binding by viewBinding { ResetPasswordFragmentBinding.bind(requireView()) }
    private val args by navArgs<ResetPasswordFragmentArgs>()
    /**
     * Shared by every destination inside reset_password_graph, so the typed email outlives this
     * fragment's view while the graph stays on the back stack.
     */
    private val viewModel by navGraphViewModels<ResetPasswordViewModel>(R.id.reset_password_graph)
    /**
     * Attached in onStart and detached in onStop, so it only acts while the screen is visible.
     */
    private val keyboardScrollHelper = KeyboardScrollHelper(R.id.reset_password_content)

    /**
     * consume() hands out each event at most once, so a redelivered value does not repeat the
     * snackbar; false or null results do nothing here.
     */
    private val resultObserver = Observer<ConsumableEvent<Boolean?>> {
        it.consume()?.let { success ->
            if (success != true) return@let
            if (args.isExpiredLink) {
                showSnackbarMessage(getString(R.string.expired_link_email_sent))
            } else {
                showSnackbarMessage(getString(R.string.reset_password_email_sent))
            }
            // Passing false keeps login_fragment on the stack and removes only the destinations
            // above it.
            findNavController().popBackStack(R.id.login_fragment, false)
        }
    }

    private fun showExpiredLinkState() {
        binding.icon.setImageDrawable(requireContext().getDrawable(R.drawable.expired_icon))
        binding.title.text = getString(R.string.expired_link_title)
        binding.description.text = getString(R.string.expired_link_description)
        // Expired-link mode always shows the entry, prefilled from the view model's current email.
        binding.emailEntry.visibility = View.VISIBLE
        binding.emailEntry.bind(createEmailEntry(viewModel.email))
        // The toolbar arrow is the only way back in this mode.
        binding.backButton.visibility = View.GONE
    }

    private fun showResetRequestState() {
        if (args.email.isEmpty()) {
            binding.description.text = getString(R.string.reset_password_description)
            binding.emailEntry.bind(createEmailEntry(viewModel.email))
            binding.emailEntry.visibility = View.VISIBLE
        } else {
            val message = requireContext().resources
                .getStringArray(R.array.reset_password_email_message)
                .let { "${it[0]} ${args.email} ${it[1]}" }
            val formatString = message
                .applyFontSegments(requireContext(), message)
                .colorSegments(args.companyColor, args.email)
            binding.description.text = formatString
            binding.emailEntry.visibility = View.GONE
        }

        binding.icon.setImageDrawable(requireContext().getDrawable(R.drawable.reset_icon))
        binding.backButton.apply {
            setButtonTitle(getString(R.string.reset_password_back))
            setPrimaryColor(args.companyColor)
            setInverted(true)
            // Pops one entry, whereas the expired-link toolbar arrow returns to login_fragment.
            setOnClickListener { findNavController().popBackStack() }
            contentDescription = getString(R.string.reset_password_back)
        }
    }

    private fun setupSubmitButton() {
        binding.icon.setColorFilter(args.companyColor)
        binding.submitButton.apply {
            setButtonTitle(getString(R.string.reset_password_submit))
            setPrimaryColor(args.companyColor)
            setOnClickListener { viewModel.requestPasswordReset() }
            contentDescription = getString(R.string.reset_password_submit)
        }
        // Seeds the view model's email from the argument when it has none yet, then sets the
        // submit button's enabled state from it.
        if (viewModel.email.isNullOrEmpty()) viewModel.email = args.email
        updateSubmitEnabled()
    }

    private fun setupToolbar() {
        // The status bar takes the tint stored by PreLoginStore, and the action bar title is
        // cleared so the toolbar shows no title text.
        val tintColor = PreLoginStore.getTintColor(requireContext())
        (activity as AppCompatActivity).setStatusBarColor(tintColor)
        with(activity as AppCompatActivity) {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.title = ""
        }

        binding.toolbar.apply {
            navigationIcon = ResourcesCompat.getDrawable(requireContext().resources, R.drawable.back_arrow, null)
            setNavigationOnClickListener {
                // An expired link returns straight to login, the same target used after a
                // successful send.
                if (args.isExpiredLink) {
                    findNavController().popBackStack(R.id.login_fragment, false)
                } else {
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * currentEmail may be null; the field reports edits to onEmailChanged and editor actions to
     * onImeAction.
     */
    private fun createEmailEntry(currentEmail: String?): EntryConfig {
        return EntryConfig(
            R.drawable.email_field_icon,
            requireContext().getString(R.string.email_label),
            currentEmail,
            0,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            textChangedListener = onEmailChanged,
            onEditorAction = onImeAction,
            contentDescription = getString(R.string.email_content_description)
        )
    }

    /**
     * Writes each edit to the view model before re-checking validity, so the button tracks the
     * field's text.
     */
    private val onEmailChanged: (CharSequence) -> Unit = {
        viewModel.updateEmail(it.toString())
        updateSubmitEnabled()
    }
    /**
     * The action id is ignored, so any editor action sends the request.
     */
    private val onImeAction: (Int) -> Unit = {
        viewModel.requestPasswordReset()
    }

    private fun isEmailValid(): Boolean {
        return viewModel.email?.let {
            Patterns.EMAIL_ADDRESS.matcher(it).matches()
        } ?: false
    }

    private fun updateSubmitEnabled() {
        binding.submitButton.setIsDisabled(!isEmailValid())
    }

    /**
     * Observes with the view lifecycle, so the observer is removed when the view is destroyed and
     * added again for a new view.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.resetEmailSent.observe(viewLifecycleOwner, resultObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked once per fragment instance, not each time the view is recreated.
        AnalyticsTracker.trackScreen("screen_Forgot_Password")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.reset_password_layout, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The toolbar is set up again on every start, so it is reapplied after the screen returns
        // from the background.
        setupToolbar()
        keyboardScrollHelper.attach(requireView())
    }

    override fun onStop() {
        super.onStop()
        keyboardScrollHelper.detach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mode is built before setupSubmitButton, so the enabled state is computed after the
        // email has been seeded.
        if (!args.isExpiredLink) {
            showResetRequestState()
        } else {
            showExpiredLinkState()
        }
        setupSubmitButton()
    }
}
