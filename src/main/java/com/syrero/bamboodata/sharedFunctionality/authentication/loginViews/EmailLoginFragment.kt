/*
 * Runs the email step of login: the user types an email, it is checked against the platform email
 * pattern, and submitting asks the nav-graph-scoped view model for the account's login methods,
 * whose answer picks the next screen. When the view model reports stored biometric info, the email
 * field is locked and the button starts a biometric prompt instead. A successful prompt triggers a
 * biometric login, whose result is observed and reported to MainActivity. The config getters read
 * view-model state on every access, so each rebind shows the current mode, and both observers are
 * attached to the view lifecycle in attachLifecycle.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication.loginViews

import entry.EntryConfig
import viewconfig.ErrorConfig
import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.data.state.LoadState
import app.data.state.Resource2
import app.login.EmailLoginViewModel
import app.login.LoginActionsConfig
import app.login.LoginTypeConfig
import app.mfa.AuthResult
import app.mfa.BiometricAuthenticator
import app.mfa.BiometricResultListener
import app.util.hideKeyboard
import app.util.navigateIfDestinationExists
import app.util.runOnMainThread as onUiThread
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.View
import android.content.Context
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.BambooLog
import com.syrero.bamboodata.StringIds
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.ViewIds
import com.syrero.android.services.GetLoginMethodsResponse
import com.syrero.bamboodata.models.BambooButtonConfig
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import com.syrero.android.stores.AuthenticationStore
import com.syrero.bamboodata.stores.FeatureToggle
import java.lang.ref.WeakReference

class EmailLoginFragment : LoginFragment(), BiometricResultListener {
    /**
     * Scoped to the login navigation graph, so the same instance is shared by every fragment in
     * that graph while the graph is on the back stack.
     */
    private val viewModel: EmailLoginViewModel by navGraphViewModels(ViewIds.loginNavGraph)
    /**
     * Hands the same view model to the LoginFragment base as its login state.
     */
    override val loginState: EmailLoginViewModel get() = viewModel

    /**
     * Kept as fields so every config rebuild passes the same function objects rather than new
     * lambdas.
     */
    private val onSubmit: () -> Unit = { onSubmitClicked() }

    /**
     * Biometric prompt callback. Success hands off to the view model, and the outcome then arrives
     * through loginResultObserver. Any other status only clears the spinner set in
     * onSubmitClicked, run on the main thread.
     */
    override fun onBiometricResult(status: AuthResult) {
        if (status == AuthResult.SUCCESS) {
            viewModel.startBiometricLogin()
        }
        else {
            activity?.onUiThread {
                setFirstViewLoading(false)
            }
        }
    }

    /**
     * Constant: always false.
     */
    val isNavigationMissingOrLock: Boolean
        get() = false

    private val onDomainChoice: () -> Unit = { onDomainChoiceClicked() }
    private val onResetBiometric: () -> Unit = { onResetBiometricClicked() }
    private val onEmailChanged: (CharSequence) -> Unit = { onEmailTextChanged(it.toString()) }
    private val onDoneAction: (Int) -> Unit = { onDoneClicked() }
    /**
     * Null results and statuses other than SUCCESS or ERROR are ignored. Both handled cases stop
     * the spinner. Success tells MainActivity that login finished, and error rebinds so the form
     * is usable again.
     */
    private val loginResultObserver = Observer<Resource2<Unit>?> { result ->
        when (result?.status) {
            LoadState.SUCCESS -> {
                setFirstViewLoading(false)
                (activity as MainActivity).onLoginFinished()
            }
            LoadState.ERROR -> {
                setFirstViewLoading(false)
                bindAll()
            }
            else -> {}
        }
    }
    /**
     * Acts only when getContentIfNotHandled returns content. A successful lookup navigates, so the
     * spinner stays up. A failed lookup stops the spinner and rebinds.
     */
    private val loginMethodsObserver = Observer<ConsumableEvent<Pair<Boolean, GetLoginMethodsResponse?>>> { event ->
        event.getContentIfNotHandled()?.let { (isSuccess, response) ->
            if (isSuccess) {
                navigateToLoginMethod(response)
            } else {
                setFirstViewLoading(false)
                bindAll()
            }
        }
    }

    /**
     * Read on each access, so it follows the current biometric mode.
     */
    override val screenName: String
        get() = if (viewModel.isBiometricLoginShown()) "screen_Email_Biometric" else "screen_Email_Login"

    /**
     * Up navigation closes the whole host activity instead of popping the back stack.
     */
    override fun navigateUp() {
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first matching branch wins, so the UI-logged-in check takes precedence over
        // isLoggedIn. All three branches pass the BambooLog text to handleError as an Error.
        when {
            AuthenticationStore.isUiLoggedIn() -> {
                reportUiLoggedIn()
            }
            AuthenticationStore.isLoggedIn() -> {
                reportLoggedInError()
            }
            else -> {
                reportLogMessageVerbose()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.logo.setOnClickListener(::onLogoTapped)
        // With the Passkeys toggle on, the secondary button is hidden.
        if (FeatureToggle.Passkeys.isEnabled) {
            showSecondaryButton(false)
        }
    }

    /**
     * Disabled only when the email is invalid and biometric mode is off. For example, with
     * biometric mode shown and an empty email, the button stays enabled.
     */
    private fun buildButtonConfig(continueText: String, onSubmit: () -> Unit): BambooButtonConfig {
        return BambooButtonConfig(
            continueText,
            isDisabled = !isEmailValid() && !viewModel.isBiometricLoginShown(),
            onClickListener = onSubmit
        )
    }

    private fun getContinueText(hasBiometricInfo: Boolean, context: Context): String {
        return if (hasBiometricInfo) context.getString(StringIds.biometricLoginTitle) else context.getString(
            StringIds.continueButton
        )
    }

    /**
     * Returns a label and handler only in biometric mode. Null leaves both reminderText and
     * onReminderClicked null.
     */
    private fun getBiometricResetAction(
        hasBiometricInfo: Boolean,
        context: Context
    ): Pair<String, () -> Unit>? {
        return if (hasBiometricInfo) Pair(
            context.getString(StringIds.resetBiometricLogin),
            onResetBiometric
        )
        else null
    }

    private fun buildEmailFormConfig(
        currentEmail: String?,
        hasBiometricInfo: Boolean,
        tintColor: Int,
        context: Context
    ): EntryConfig {
        // The field is disabled in biometric mode, so the email stays at the stored value until
        // the biometric reset.
        return EntryConfig(
            iconRes = DrawableIds.icEmail,
            hint = context.getString(StringIds.emailPlaceholder),
            text = currentEmail,
            iconTint = tintColor,
            isEnabled = !hasBiometricInfo,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            textChangedListener = onEmailChanged,
            onEditorAction = onDoneAction,
            contentDescription = getString(StringIds.emailContentDescription)
        )
    }

    /**
     * Null when the view model has no login method, which leaves errorConfig empty.
     */
    private fun buildDomainSwitchConfig(context: Context): ErrorConfig? {
        return viewModel.getLoginMethod()?.buildDisplayInfo(context, loginStateColor, onDomainChoice)
    }

    /**
     * Rebuilt from view-model state on every read, so the field, button, reminder and domain
     * notice always match the current mode.
     */
    override val primaryConfig: LoginActionsConfig
        get() {
            val context = requireContext()
            val hasBiometricInfo = viewModel.isBiometricLoginShown()
            val biometricReset = getBiometricResetAction(hasBiometricInfo, context)
            val continueText = getContinueText(hasBiometricInfo, context)

            return LoginActionsConfig(
                primaryEntryConfig = buildEmailFormConfig(
                    viewModel.getEmail(),
                    hasBiometricInfo,
                    loginStateColor,
                    context
                ),
                bambooButtonConfig = buildButtonConfig(continueText, onSubmit),
                secondaryActionText = getString(StringIds.domainSwitch),
                reminderText = biometricReset?.first,
                onReminderClicked = biometricReset?.second,
                tintColor = loginStateColor,
                errorConfig = buildDomainSwitchConfig(context),
            )
        }

    override val bannerConfig: LoginTypeConfig
        get() {
            val context = requireContext()
            return LoginTypeConfig(context.getString(StringIds.emailLoginBanner), null)
        }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // Both observers follow the view lifecycle, so they detach when the view is destroyed and
        // are attached again for the next view.
        viewModel.getLoginMethodsResult().observe(viewLifecycleOwner, loginMethodsObserver)
        viewModel.getBiometricResult().observe(viewLifecycleOwner, loginResultObserver)
    }

    private fun onSubmitClicked() {
        // The spinner is shown on both paths. Each result path (onBiometricResult,
        // loginResultObserver, loginMethodsObserver) is responsible for clearing it.
        setFirstViewLoading(true)
        if (viewModel.isBiometricLoginShown()) {
            // The fragment is passed as a WeakReference, and the outcome returns through
            // onBiometricResult.
            BiometricAuthenticator().authenticate(WeakReference(this), getString(StringIds.biometricLoginTitle))
        }
        else {
            activity?.hideKeyboard()
            AnalyticsTracker.trackEvent("email_Validation_Button")
            // The lookup result arrives later through loginMethodsObserver.
            viewModel.submitEmail()
            bindAll()
        }
    }

    /**
     * Logs out through the view model, then rebinds so the form re-reads isBiometricLoginShown.
     */
    private fun onResetBiometricClicked() {
        viewModel.logout()
        AnalyticsTracker.trackEvent("reset_Biometric_Login")
        bindAll()
    }

    private fun onDomainChoiceClicked() {
        viewModel.logout()
        AnalyticsTracker.trackEvent("domain_Choice")
        // Logs out before leaving for the legacy domain screen, called with false.
        findNavController().navigateIfDestinationExists(EmailLoginFragmentDirections.actionEmailLoginToLegacyDomainLogin(false))
    }

    /**
     * Keyboard submit action
     */
    private fun onDoneClicked() {
        onSubmit()
    }

    private fun onEmailTextChanged(value: String) {
        // Runs on every keystroke. It updates only the button's disabled state on the binding, not
        // the whole form.
        viewModel.setEmail(value)
        updateSubmitEnabled()
    }

    // Repeated taps on the logo open the server environment dialog
    private fun onLogoTapped(@Suppress("unused") view: View) {
        clickCount++
        if (clickCount > 7) {
            showServerEnvironmentDialog()
            clickCount = 0
        }
    }

    private var clickCount = 0

    private fun isEmailValid(): Boolean {
        // A null email counts as invalid.
        return viewModel.getEmail()?.let {
            Patterns.EMAIL_ADDRESS.matcher(it).matches()
        } ?: false
    }

    private fun updateSubmitEnabled() {
        binding.firstView.setDisabled(!isEmailValid())
    }

    private fun navigateToLoginMethod(response: GetLoginMethodsResponse?) {
        // Routing: a null response goes to legacy domain login (false). Standard SSO with
        // allowPasswordLogin exactly true, and any non-SSO account, go to the id action. SSO with
        // the flag false or null goes to legacy domain login (true).
        val destination = when {
            response == null -> {
                EmailLoginFragmentDirections.actionEmailLoginToLegacyDomainLogin(false)
            }
            response.usesStandardSso -> {
                if (response.allowPasswordLogin == true) {
                    LoginActions.actionWithId()
                } else {
                    EmailLoginFragmentDirections.actionEmailLoginToLegacyDomainLogin(true)
                }
            }
            else -> {
                LoginActions.actionWithId()
            }
        }
        findNavController().navigateIfDestinationExists(destination)
    }

    private fun reportLoggedInError() {
        val logMessage = BambooLog.getLogText()
        BambooApplication.getInstance().handleError(Error(logMessage))
    }

    private fun reportLogMessageVerbose() {
        val errorMessage = BambooLog.getLogText()
        val messageLengthText = "message length: ${errorMessage.length}"
        println(messageLengthText)
        // Also writes the log length and text to standard output before passing it to handleError.
        print(errorMessage)
        BambooApplication.getInstance().handleError(Error(errorMessage))
    }

    private fun reportUiLoggedIn() {
        val logMessage = BambooLog.getLogText()
        BambooApplication.getInstance().handleError(Error(logMessage))
    }
}
