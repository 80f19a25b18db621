/*
 * Drives the email, password and single sign-on login screen on top of LoginFragment: it builds
 * the banner, action and switch-method configs that the base class renders, and routes text
 * changes, keyboard actions and button taps into the shared LoginViewModel. The SSO flags are read
 * from PreLoginStore once, when the fragment is constructed, and together with showPasswordMode
 * they decide which configs are built and which of the two action views is visible. Toggling the
 * method flips showPasswordMode and cross-fades between the views. Events from the view model lead
 * to MFA screens or a redirect dialog, or wipe the stored password.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication.loginViews

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syrero.bamboodata.AuthNavigationDirections
import com.syrero.bamboodata.R
import com.syrero.android.services.SsoType
import com.syrero.bamboodata.models.BambooButtonConfig
import com.syrero.android.models.authentication.MfaRequest
import com.syrero.bamboodata.sharedUI.components.BambooSimpleAlertDialog
import com.syrero.bamboodata.stores.FeatureToggle
import com.syrero.bamboodata.stores.PreLoginStore
import accessibility.AccessibilityUtils
import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent as Event
import common.ViewTransitions
import app.util.hideKeyboard
import app.util.navigateIfDestinationExists
import app.util.openUrlFromFragment
import java.nio.CharBuffer
import app.login.LoginActionsConfig
import app.login.LoginSwitchMethodConfig
import app.login.LoginTypeConfig
import app.login.LoginViewModel
import analytics.PasskeyManager
import entry.EntryConfig
import viewconfig.ErrorConfig

class EmailPasswordLoginFragment : LoginFragment() {

    /**
     * Scoped to the login_graph navigation graph, so every fragment in that graph shares this
     * instance and its email, password and domain while the user moves between screens.
     */
    private val loginViewModel: LoginViewModel by navGraphViewModels(R.id.login_graph)

    /**
     * These flags are fixed at construction; a later change to PreLoginStore does not reach an
     * existing fragment.
     */
    private val isGoogleSso = PreLoginStore.ssoType == SsoType.GoogleSso
    private val isMicrosoftSso = PreLoginStore.ssoType == SsoType.MicrosoftSso
    private val isStandardSso = PreLoginStore.ssoType?.isStandardSso == true
    private val hasSso = isGoogleSso || isMicrosoftSso || isStandardSso
    /**
     * When false, secondaryConfig is null and switchMethodConfig is null, so no password form or
     * method-switch link is offered.
     */
    private val isPasswordAllowed = PreLoginStore.isPasswordAllowed

    /**
     * True shows the view from getSecondaryView (the SSO actions) and hides secondView; it starts
     * true only when some SSO type is configured, so plain password users begin on the password
     * form.
     */
    private var showPasswordMode = hasSso

    /**
     * Clears pre-login data in the graph-scoped view model as well as the base state, because that
     * view model outlives this fragment.
     */
    override fun resetState() {
        super.resetState()
        loginViewModel.resetPreLoginState()
    }

    /**
     * Visibility is set after the base rebind so it always matches showPasswordMode, including
     * after onPrimaryClick calls this again.
     */
    override fun bindAll() {
        super.bindAll()
        if (showPasswordMode) {
            getSecondaryView().visibility = View.VISIBLE
            secondView().visibility = View.GONE
        } else {
            getSecondaryView().visibility = View.GONE
            secondView().visibility = View.VISIBLE
        }
    }

    /**
     * The view model survives this fragment, so the password characters are wiped here rather than
     * left in the shared instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        loginViewModel.wipePassword()
    }

    /**
     * Only when the passkeys toggle is on, the passkey manager's password-allowed answer is passed
     * to showSecondaryButton.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (FeatureToggle.Passkeys.isEnabled()) {
            showSecondaryButton(PasskeyManager.createDefault().getAllowsPassword())
        }
    }

    /**
     * Observers are tied to the view lifecycle, so they stop when the view is destroyed and are
     * added again for a new view.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        loginViewModel.mfaSetupRequest.observe(viewLifecycleOwner, ::onMfaSetup)
        loginViewModel.mfaRequiredRequest.observe(viewLifecycleOwner, ::handleMfaRequest)
        loginViewModel.completionEvent.observe(viewLifecycleOwner, ::onCompleted)
        loginViewModel.redirectUriEvent.observe(viewLifecycleOwner, ::onRedirect)
    }

    override val loginState: LoginViewModel get() = loginViewModel

    override val screenName: String get() = buildSwitchMethodLabel()

    /**
     * Example: Google SSO with passwords allowed gives the SSO banner; Google SSO without
     * passwords gives buildDomainLabelConfig, whose subtitle is the Google sign-in subtitle; no
     * SSO always gives the domain label config.
     */
    override val bannerConfig: LoginTypeConfig get() {
        return when {
            isGoogleSso || isMicrosoftSso -> {
                if (isPasswordAllowed) {
                    buildSsoBannerConfig(requireContext())
                } else {
                    buildDomainLabelConfig(requireContext())
                }
            }

            isStandardSso -> {
                if (isPasswordAllowed) {
                    buildLoginTypeConfig(requireContext())
                } else {
                    buildDomainLabelConfig(requireContext())
                }
            }

            else -> buildDomainLabelConfig(requireContext())
        }
    }

    /**
     * Holds the SSO actions, or null when no SSO type is configured.
     */
    override val primaryConfig: LoginActionsConfig? get() = secondaryActionsFor()

    /**
     * Holds the password form, or null when passwords are not allowed.
     */
    override val secondaryConfig: LoginActionsConfig? get() = buildPrimaryEntry()

    /**
     * Standard SSO uses the password-style label built from showPasswordMode; Google and Microsoft
     * use the email-style label; any other case yields no switch link.
     */
    override val switchMethodConfig: LoginSwitchMethodConfig? get() {
        return when {
            (isGoogleSso || isMicrosoftSso) && isPasswordAllowed -> buildDisplayInfoForEmail()
            isStandardSso && isPasswordAllowed -> buildDisplayInfoForPassword()
            else -> null
        }
    }

    /**
     * secondView holds the password form, so it shows the loading state; bindAll rebuilds the
     * configs after the submission starts.
     */
    private val onPrimaryClick: () -> Unit = {
        secondView().setLoading(true)
        activity?.hideKeyboard()
        loginViewModel.submitCredentials()
        bindAll()
    }

    /**
     * The three SSO handlers put the view from getSecondaryView into loading before handing the
     * activity to the view model's sign-in launcher.
     */
    private val onGoogleClick: () -> Unit = {
        getSecondaryView().setLoading(true)
        loginViewModel.launchGoogleLogin(requireActivity())
    }
    private val onMicrosoftClick: () -> Unit = {
        getSecondaryView().setLoading(true)
        loginViewModel.launchMicrosoftLogin(requireActivity())
    }
    private val onStandardSsoClick: () -> Unit = {
        getSecondaryView().setLoading(true)
        loginViewModel.launchStandardSso(requireActivity())
    }
    /**
     * Does nothing visible past the analytics event when the view model holds no email, because
     * navigateToForgotPassword skips navigation then.
     */
    private val onForgotPasswordClick: () -> Unit = {
        activity?.hideKeyboard()
        AnalyticsTracker.trackEvent("Forgot Password")
        navigateToForgotPassword()
    }
    /**
     * Flips the visible method, clears any shown error, then cross-fades; the tracked screen name
     * does not depend on the flag, so both directions report the same name.
     */
    private val onToggleClick: () -> Unit = {
        showPasswordMode = !showPasswordMode
        if (!showPasswordMode) {
            // The keyboard is hidden only when switching to the password form, the state in which
            // showPasswordMode is false.
            activity?.hideKeyboard()
        }
        loginViewModel.clearError()
        AnalyticsTracker.trackScreen(buildSwitchMethodLabel())
        updateVisibility()
    }
    /**
     * Navigation uses the plain navigate call, with no destination-existence check.
     */
    private val onCreateAccount: () -> Unit = {
        val action = EmailPasswordFragmentDirections.actionToCreateAccount()
        val navController = findNavController()
        navController.navigate(action)
    }
    private val onForgotPasswordFromError: () -> Unit = {
        activity?.hideKeyboard()
        AnalyticsTracker.trackEvent("Forgot Password")
        navigateToForgotPassword()
    }

    /**
     * Each keystroke updates the view model and recomputes which buttons are disabled.
     */
    private val emailChanged: (CharSequence) -> Unit = {
        loginViewModel.setEmail(it.toString())
        refreshEnabled()
    }
    /**
     * The email field's keyboard action moves focus to secondView's secondary button instead of
     * submitting.
     */
    private val onEmailDone = { _: Int ->
        secondView().focusSecondaryButton()
    }
    /**
     * The CharSequence goes to the view model unconverted, so the password is never turned into a
     * String here.
     */
    private val passwordChanged: (CharSequence) -> Unit = {
        loginViewModel.setPassword(it)
        refreshEnabled()
    }
    /**
     * Submitting from the password field's keyboard action runs the same path as tapping the
     * log-in button.
     */
    private val onPasswordDone = { _: Int -> onPrimaryClick() }
    private val domainChanged: (CharSequence) -> Unit = {
        loginViewModel.updateDomain(it.toString())
        refreshEnabled()
    }
    /**
     * The domain field's keyboard action starts standard SSO directly.
     */
    private val onDomainDone = { _: Int -> onStandardSsoClick() }

    /**
     * The link text follows showPasswordMode, so it must be rebuilt after each toggle to read
     * correctly.
     */
    private fun buildDisplayInfoForPassword(): LoginSwitchMethodConfig? {
        val ctx = requireContext()
        return LoginSwitchMethodConfig(
            text = getPasswordLabel(ctx),
            textContentDescription = null,
            tintColor = loginStateColor,
            onTextClicked = onToggleClick,
        )
    }

    /**
     * Used as the banner for standard SSO while the SSO view is showing; its alternate button
     * navigates to account creation.
     */
    private fun buildCreateAccountConfig(): LoginTypeConfig {
        val ctx = requireContext()
        return LoginTypeConfig(
            title = ctx.getString(R.string.create_account_title),
            subtitle = null,
            buttonText = ctx.getString(R.string.create_account_link),
            onAltOptionClicked = onCreateAccount,
            tintColor = loginStateColor,
            buttonContentDescription = getCancelLabel(),
        )
    }

    /**
     * The subtitle comes from getSsoSubtitle, which names Google or Microsoft while the SSO view
     * shows and the password subtitle otherwise.
     */
    private fun buildSsoBannerConfig(ctx: Context): LoginTypeConfig {
        return LoginTypeConfig(
            title = ctx.getString(R.string.sign_in_title),
            subtitle = getSsoSubtitle(ctx),
            buttonText = null,
            onAltOptionClicked = null,
            tintColor = loginStateColor,
        )
    }

    /**
     * While the SSO view shows, the banner becomes the create-account prompt; otherwise it is a
     * plain sign-in header with the password subtitle.
     */
    private fun buildLoginTypeConfig(ctx: Context): LoginTypeConfig {
        return if (showPasswordMode) {
            buildCreateAccountConfig()
        } else {
            LoginTypeConfig(
                title = ctx.getString(R.string.sign_in_title),
                subtitle = ctx.getString(R.string.login_subtitle_password),
                buttonText = null,
                onAltOptionClicked = null,
                tintColor = loginStateColor,
            )
        }
    }

    /**
     * The subtitle is picked by getAuthButtonLabel from the SSO type and from whether the email
     * field is needed.
     */
    private fun buildDomainLabelConfig(ctx: Context): LoginTypeConfig {
        return LoginTypeConfig(
            title = ctx.getString(R.string.sign_in_title),
            subtitle = getAuthButtonLabel(ctx),
            tintColor = loginStateColor,
        )
    }

    /**
     * In both branches the log-in button stays disabled until at least one password character is
     * entered.
     */
    private fun buildPasswordActions(): LoginActionsConfig {
        val ctx = requireContext()
        // When the stored email is invalid, an email entry is added above the password entry so
        // the user can correct it.
        return if (loginViewModel.isEmailInvalid) {
            LoginActionsConfig(
                primaryEntryConfig = buildEmailEntry(loginViewModel.email, ctx),
                secondaryEntryConfig = buildPasswordEntry(loginViewModel.passwordChars, ctx),
                reminderText = ctx.getString(R.string.forgot_password),
                onReminderClicked = onForgotPasswordClick,
                bambooButtonConfig = buildButton(
                    ctx.getString(R.string.log_in),
                    isDisabled = !hasPassword(),
                    onClick = onPrimaryClick,
                ),
                tintColor = loginStateColor,
                errorConfig = buildEntryForSso(ctx),
            )
        } else {
            // With a valid email, only the password entry is shown, followed by the
            // forgot-password link.
            LoginActionsConfig(
                primaryEntryConfig = buildPasswordEntry(loginViewModel.passwordChars, ctx),
                reminderText = ctx.getString(R.string.forgot_password),
                onReminderClicked = onForgotPasswordClick,
                bambooButtonConfig = buildButton(
                    ctx.getString(R.string.log_in),
                    isDisabled = !hasPassword(),
                    onClick = onPrimaryClick,
                ),
                tintColor = loginStateColor,
                errorConfig = buildEntryForSso(ctx),
            )
        }
    }

    /**
     * Example: while the SSO view shows and the email is invalid, the link reads as a switch to
     * email and password; while the password form shows, it names Google when isGoogleSso and
     * Microsoft otherwise.
     */
    private fun buildDisplayInfoForEmail(): LoginSwitchMethodConfig? {
        val ctx = requireContext()
        return LoginSwitchMethodConfig(
            text = buildDomainLabel(ctx),
            textContentDescription = null,
            tintColor = loginStateColor,
            onTextClicked = onToggleClick,
        )
    }

    /**
     * isDisabled is !shouldDisableSubmit(): with a blank domain that is true, so the button is
     * disabled; once a domain such as "example" is typed, it is enabled.
     */
    private fun buildStandardSsoActions(): LoginActionsConfig {
        val ctx = requireContext()
        return buildStandardEntry(loginViewModel.enteredDomain, loginStateColor, ctx).let { domain ->
            LoginActionsConfig(
                primaryEntryConfig = domain,
                bambooButtonConfig = buildButton(
                    ctx.getString(R.string.continue_with_sso),
                    0,
                    true,
                    !shouldDisableSubmit(),
                    onStandardSsoClick,
                ),
                infoText = ctx.getString(R.string.sso_footer),
                tintColor = loginStateColor,
                errorConfig = buildEntryForSso(ctx),
                centerContentVertically = true,
            )
        }
    }

    /**
     * shouldDisableSubmit is always true for Google SSO, so this button is never disabled.
     */
    private fun buildGoogleActions(): LoginActionsConfig {
        val ctx = requireContext()
        return LoginActionsConfig(
            bambooButtonConfig = buildButton(
                ctx.getString(R.string.sign_in_with_google),
                R.drawable.ic_google,
                true,
                !shouldDisableSubmit(),
                onGoogleClick,
            ),
            infoText = ctx.getString(R.string.google_sso_footer),
            tintColor = loginStateColor,
            errorConfig = buildEntryForSso(ctx),
            centerContentVertically = true,
        )
    }

    private fun buildMicrosoftActions(): LoginActionsConfig {
        val ctx = requireContext()
        return LoginActionsConfig(
            bambooButtonConfig = buildButton(
                ctx.getString(R.string.sign_in_with_microsoft),
                R.drawable.ic_microsoft,
                true,
                !shouldDisableSubmit(),
                onMicrosoftClick,
            ),
            infoText = ctx.getString(R.string.microsoft_sso_footer),
            tintColor = loginStateColor,
            errorConfig = buildEntryForSso(ctx),
            centerContentVertically = true,
        )
    }

    /**
     * The checks run in order, Google first, so exactly one provider's actions are built.
     */
    private fun secondaryActionsFor(): LoginActionsConfig? {
        return when {
            isGoogleSso -> buildGoogleActions()
            isMicrosoftSso -> buildMicrosoftActions()
            isStandardSso -> buildStandardSsoActions()
            else -> null
        }
    }

    /**
     * The input type asks for an email keyboard; edits flow back through emailChanged.
     */
    private fun buildEmailEntry(currentEmail: String?, ctx: Context): EntryConfig {
        return EntryConfig(
            R.drawable.ic_email,
            ctx.getString(R.string.email_address),
            currentEmail,
            loginStateColor,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            textChangedListener = emailChanged,
            onEditorAction = onEmailDone,
            contentDescription = getString(R.string.email_address_content_description)
        )
    }

    /**
     * A null password becomes an empty array, and CharBuffer.wrap shares the array instead of
     * copying it into a String.
     */
    private fun buildPasswordEntry(currentPassword: CharArray?, ctx: Context): EntryConfig {
        return EntryConfig(
            R.drawable.ic_lock,
            ctx.getString(R.string.password),
            CharBuffer.wrap(currentPassword ?: CharArray(0)),
            loginStateColor,
            isPasswordField = true,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            textChangedListener = passwordChanged,
            onEditorAction = onPasswordDone,
            contentDescription = getString(R.string.password_content_description)
        )
    }

    /**
     * Shows a domain suffix and disables suggestions, so the field edits only the company part of
     * the domain.
     */
    private fun buildStandardEntry(currentDomain: String, color: Int, ctx: Context): EntryConfig {
        return EntryConfig(
            R.drawable.ic_domain,
            ctx.getString(R.string.company_domain),
            currentDomain,
            color,
            ctx.getString(R.string.domain_suffix),
            true,
            inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_URI or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
            textChangedListener = domainChanged,
            onEditorAction = onDomainDone,
            contentDescription = getString(R.string.company_domain_content_description)
        )
    }

    /**
     * Null when the view model has no login method, in which case no error area is configured.
     */
    private fun buildEntryForSso(ctx: Context): ErrorConfig? {
        return loginViewModel.getLoginMethod()?.let {
            it.buildDisplayInfo(ctx, loginStateColor, onForgotPasswordFromError)
        }
    }

    /**
     * isIconTinted is the inverse of useOriginalColor. Every caller here keeps it true, so no
     * button icon is tinted.
     */
    private fun buildButton(
        buttonText: String,
        @DrawableRes buttonIcon: Int = 0,
        useOriginalColor: Boolean = true,
        isDisabled: Boolean,
        onClick: () -> Unit,
    ) = BambooButtonConfig(
        buttonText,
        isDisabled = isDisabled,
        iconResId = buttonIcon,
        onClickListener = onClick,
        isIconTinted = !useOriginalColor,
    )

    /**
     * Both views are updated on every field change, so the button state follows the text without a
     * full rebind.
     */
    private fun refreshEnabled() {
        getSecondaryView().setDisabled(!shouldDisableSubmit())
        secondView().setDisabled(!hasPassword())
    }

    /**
     * && binds tighter than ||, so this is true for Google or Microsoft regardless of input, and
     * true for standard SSO only when the entered domain is not blank.
     */
    private fun shouldDisableSubmit(): Boolean {
        return isGoogleSso || isMicrosoftSso || isStandardSso && loginViewModel.enteredDomain.isNotBlank()
    }

    /**
     * A null or empty password array counts as no password.
     */
    private fun hasPassword(): Boolean = loginViewModel.passwordChars?.isNotEmpty() == true

    /**
     * secondView maps to binding.secondView and getSecondaryView maps to binding.firstView; the
     * callers above depend on this pairing.
     */
    private fun secondView(): LoginActionsView = binding.secondView
    private fun getSecondaryView(): LoginActionsView = binding.firstView

    /**
     * Without password permission, the password form config is null.
     */
    private fun buildPrimaryEntry(): LoginActionsConfig? {
        return if (isPasswordAllowed) {
            buildPasswordActions()
        } else {
            null
        }
    }

    /**
     * Used for both screenName and the analytics screen event; the email-validity check is reached
     * only when no SSO type applies.
     */
    private fun buildSwitchMethodLabel() = when (PreLoginStore.ssoType) {
        SsoType.GoogleSso -> "screen_Google_SSO"
        SsoType.MicrosoftSso -> "screen_Microsoft_SSO"
        else -> when {
            PreLoginStore.ssoType?.isStandardSso == true -> "screen_SAML"
            loginViewModel.isEmailInvalid -> "screen_Email_Password"
            else -> "screen_Password"
        }
    }

    /**
     * True means the SSO view is showing, so the label offers the switch to password; false offers
     * the switch back to SSO.
     */
    private fun getPasswordLabel(ctx: Context): String {
        return if (showPasswordMode) {
            ctx.getString(R.string.switch_to_password)
        } else {
            ctx.getString(R.string.switch_to_sso)
        }
    }

    /**
     * Example: with no SSO type and an invalid email, the subtitle asks for email and password;
     * any SSO type other than Google or Microsoft uses the generic SSO subtitle.
     */
    private fun getAuthButtonLabel(ctx: Context): String = when (PreLoginStore.ssoType) {
        null -> {
            if (loginViewModel.isEmailInvalid) {
                ctx.getString(R.string.login_subtitle_email_password)
            } else {
                ctx.getString(R.string.login_subtitle_password)
            }
        }

        SsoType.GoogleSso -> ctx.getString(R.string.login_subtitle_google)
        SsoType.MicrosoftSso -> ctx.getString(R.string.login_subtitle_microsoft)
        else -> ctx.getString(R.string.login_subtitle_sso)
    }

    /**
     * Only reached for Google or Microsoft SSO, so any non-Google type here means Microsoft.
     */
    private fun getSsoSubtitle(ctx: Context): String {
        return if (showPasswordMode) {
            ctx.getString(if (isGoogleSso) R.string.login_subtitle_google else R.string.login_subtitle_microsoft)
        } else {
            ctx.getString(
                if (loginViewModel.isEmailInvalid) {
                    R.string.login_subtitle_email_password
                } else {
                    R.string.login_subtitle_password
                },
            )
        }
    }

    private fun getCancelLabel(): String = requireContext().getString(R.string.create_account_link_description)

    /**
     * Mirrors getPasswordLabel for Google and Microsoft: the password-side text depends on whether
     * the email field will be needed.
     */
    private fun buildDomainLabel(ctx: Context): String {
        return if (showPasswordMode) {
            if (loginViewModel.isEmailInvalid) {
                ctx.getString(R.string.switch_to_email_password)
            } else {
                ctx.getString(R.string.switch_to_password)
            }
        } else {
            ctx.getString(
                if (isGoogleSso) {
                    R.string.switch_to_google
                } else {
                    R.string.switch_to_microsoft
                },
            )
        }
    }

    /**
     * With a null email nothing happens; navigateIfDestinationExists performs the navigation only
     * when the destination exists.
     */
    private fun navigateToForgotPassword() {
        val email = loginViewModel.email
        if (email != null) {
            findNavController().navigateIfDestinationExists(
                EmailPasswordFragmentDirections.actionGlobalErrorDestination(email, loginStateColor),
            )
        }
    }

    /**
     * consume() hands the request over once; a null result, such as from an already-consumed
     * event, leads to no navigation.
     */
    private fun handleMfaRequest(event: Event<MfaRequest?>?) {
        event?.consume()?.let {
            findNavController().navigateIfDestinationExists(EmailPasswordFragmentDirections.actionEmailPasswordToOneTimeCode(it))
        }
    }

    /**
     * Follows the same one-time pattern, leading to SMS number setup instead of code entry.
     */
    private fun onMfaSetup(mfaRequest: Event<MfaRequest?>?) {
        mfaRequest?.consume()?.let {
            findNavController().navigateIfDestinationExists(AuthNavigationDirections.createSetSmsNumberAction(it))
        }
    }

    /**
     * Each redirect URI produces one dialog, even if the LiveData is observed again.
     */
    private fun onRedirect(event: Event<String?>?) {
        event?.consume()?.let {
            showRedirectDialog(it)
        }
    }

    /**
     * A consumed completion wipes the password from the shared view model right away, without
     * waiting for onDestroy.
     */
    private fun onCompleted(completed: Event<Unit?>?) {
        if (completed?.consume() != null) {
            loginViewModel.wipePassword()
        }
    }

    /**
     * The positive button opens the redirect URI; the dialog is shown with the child fragment
     * manager under a fixed tag.
     */
    private fun showRedirectDialog(redirectUri: String) {
        val technicalDifficultiesTitle = getString(R.string.onboarding_required_title)
        val finishOnboardingBodyText = getString(R.string.onboarding_required_message)
        val launchButtonTitle = getString(R.string.onboarding_required_button)

        BambooSimpleAlertDialog.create(
            titleText = technicalDifficultiesTitle,
            messageText = finishOnboardingBodyText,
            positiveButtonText = launchButtonTitle,
            positiveButtonListener = { openUrlFromFragment(redirectUri) },
        ).show(childFragmentManager, "onboarding_required_dialog")
    }

    /**
     * The first argument is the view that fades in: with the flag true it is the SSO view.
     */
    private fun updateVisibility() {
        if (showPasswordMode) {
            swapViews(getSecondaryView(), secondView())
        } else {
            swapViews(secondView(), getSecondaryView())
        }
    }

    /**
     * Both views must stay visible while the cross-fade runs, so the visibility set by bindAll is
     * overridden at once.
     */
    private fun swapViews(newView: View, currentView: View) {
        // Rebinding first refreshes labels and banner for the new showPasswordMode before the
        // fade.
        bindAll()
        newView.visibility = View.VISIBLE
        // Visibility is set after bindAll, so the hide that bindAll just applied is undone for the
        // fade.
        currentView.visibility = View.VISIBLE
        // The alternate option stays disabled during the fade so a second tap cannot start another
        // transition mid-way.
        binding.loginTypeView.altEnabled = false
        context?.let { ctxSafe ->
            ViewTransitions.crossFade(ctxSafe, newView, currentView) {
                // The fade can end after the fragment's view is gone; the binding is touched only
                // while a view exists.
                view?.let {
                    binding.loginTypeView.altEnabled = true
                }
                // With accessibility on, focus goes to the new view's entry; the flag passed is
                // true only while the SSO view shows and the SSO type is not standard.
                if (AccessibilityUtils.isAccessibilityEnabled()) {
                    (newView as? LoginActionsView)?.focusEntry(showPasswordMode && !isStandardSso)
                }
            }
        }
    }
}
