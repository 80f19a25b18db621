/*
 * Drives the domain-entry login screen. Continue is enabled only while the entered domain is
 * non-blank. Tapping it hides the keyboard, shows loading, and then either launches SSO login
 * (when the nav args say SAML) or submits the domain to the shared view model. The fragment
 * observes the view model's domainResult event: true navigates to the SAML destination, false
 * clears loading and rebinds. Banner and action configs are property getters, so every read
 * rebuilds them from the current state.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication.loginViews

import entry.EntryConfig
import accessibility.ConsumableEvent
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.login.DomainLoginFragmentArgs
import app.login.DomainViewModel
import app.login.LoginActionsConfig
import app.login.LoginTypeConfig
import app.util.hideKeyboard
import app.util.navigateIfDestinationExists
import com.syrero.bamboodata.AuthNavigationDirections
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.ViewIds
import com.syrero.bamboodata.models.BambooButtonConfig
import com.syrero.android.stores.AuthenticationStore
import com.syrero.bamboodata.stores.FeatureToggle

class DomainLoginFragment : LoginFragment() {

    private val navArgs by navArgs<DomainLoginFragmentArgs>()
    /**
     * Scoped to the login nav graph, so every fragment in that graph shares this instance and the
     * entered domain outlives this fragment.
     */
    private val viewModel by navGraphViewModels<DomainViewModel>(ViewIds.loginNavGraph)

    /**
     * Held only in memory, so the tap count restarts at zero whenever the fragment is recreated.
     */
    private var clickCount = 0

    /**
     * Function references are stored once, so each rebuild of the configs passes the same function
     * objects instead of new ones.
     */
    private val onContinue = ::onContinueClicked
    private val onHelp = ::onHelpClicked
    private val onDomainChanged = ::onDomainTextChanged
    private val onRetry = ::onRetryClicked
    private val loginStateObserver = Observer<ConsumableEvent<Boolean>> { onLoginStateChanged(it) }

    /**
     * Title falls back to the domain title when not in SAML mode, because getDomainTitle returns
     * null there.
     */
    override val bannerConfig get() = LoginTypeConfig(
        title = getDomainTitle() ?: requireContext().getString(BambooResourceIds.domainTitle),
        subtitle = requireContext().getString(BambooResourceIds.domainSubtitle),
        buttonText = getFooterText(),
        onAltOptionClicked = onHelp,
        tintColor = loginStateColor
    )

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Tied to the view lifecycle, so the observer stops when the view is destroyed and is
        // attached again if the view is recreated.
        loginState.domainResult.observe(viewLifecycleOwner, loginStateObserver)
    }

    override fun onDomainReset() {
        super.onDomainReset()
        // The view model lives on the nav graph, so the entered domain must be cleared there as
        // well, or it would reappear on the next bind.
        loginState.clearEnteredDomain()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.logo.setOnClickListener(::onLogoTapped)

        // When the Passkeys toggle is on, the secondary button is hidden.
        if(FeatureToggle.Passkeys.isEnabled())
            showSecondaryButton(false)
    }

    override val primaryConfig: LoginActionsConfig get() {
        val context = requireContext()
        return LoginActionsConfig(
            primaryEntryConfig = createDomainInput(loginState.getEnteredDomain(), loginStateColor, context),
            bambooButtonConfig = createContinueButton(
                buttonText = getContinueButtonLabel(),
                onClick = onContinue
            ),
            bambooButtonContentDescription = getContinueButtonLabel(),
            infoText = getSamlSubtitle(),
            tintColor = loginStateColor,
            errorConfig = createBanner(context)
        )
    }

    override val screenName: String
        get() = if(getLoginArgs().isSAMLLogin) "screen_Domain_SAML" else "screen_Domain_Validation"

    private fun getLoginArgs() = navArgs
    override val loginState get() = viewModel

    private fun getContinueButtonLabel() =
        if (getLoginArgs().isSAMLLogin) requireContext().getString(BambooResourceIds.samlContinueButton)
        else requireContext().getString(BambooResourceIds.continueButton)

    private fun createDomainInput(
        currentDomain: String?,
        tintColor: Int,
        context: Context
    ) = EntryConfig(
        iconRes = DrawableIds.bambooLogo,
        hint = context.getString(BambooResourceIds.domainHint),
        text = currentDomain,
        iconTint = tintColor,
        trailingText = if(AuthenticationStore.envType == "STAGING") {
            // Only an envType exactly equal to "STAGING" picks the staging text; any other value,
            // including null, gets the production text.
            context.getString(BambooResourceIds.domainStagingText)
        } else {
            context.getString(BambooResourceIds.domainProductionText)
        },
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
        textChangedListener = onDomainChanged,
        onEditorAction = onRetry,
        contentDescription = getString(BambooResourceIds.domainInputDescription)
    )

    /**
     * Yields null when no login method is set, which leaves errorConfig null.
     */
    private fun createBanner(context: Context) =
        loginState.getLoginMethod()?.buildDisplayInfo(context, loginStateColor, onHelp)

    private fun getSamlSubtitle(): String? {
        // getContext() is null while detached, so this can return null even in SAML mode.
        return if (getLoginArgs().isSAMLLogin) getContext()?.getString(BambooResourceIds.samlSubtitle) else null
    }

    /**
     * Whitespace-only input such as "  " counts as invalid.
     */
    private fun isDomainValid() = loginState.getEnteredDomain().isNotBlank()

    private fun getDomainTitle(): String? {
        return if (getLoginArgs().isSAMLLogin) getContext()?.getString(BambooResourceIds.samlTitle) else null
    }

    private fun getFooterText(): String? {
        return if (getLoginArgs().isSAMLLogin) getContext()?.getString(BambooResourceIds.samlFooter)
        else getContext()?.getString(BambooResourceIds.domainFooter)
    }

    private fun onLoginStateChanged(event: ConsumableEvent<Boolean>) {
        // Acts only when consume() returns non-null; a null result skips navigation and rebinding
        // entirely.
        event.consume()?.let { isSaml ->
            if (isSaml) {
                navigateToSaml()
            }
            else {
                // Clears the loading state set in onContinueClicked; the SAML branch leaves it set
                // and navigates away instead.
                setFirstViewLoading(false)
                bindAll()
            }
        }
    }

    private fun navigateToSaml() {
        val directions = LoginActions.actionWithId()
        findNavController().navigateIfDestinationExists(directions)
    }

    private fun onContinueClicked() {
        activity?.hideKeyboard()
        // Loading is switched on before the request, so the result handler is responsible for
        // switching it off.
        binding.firstView.setLoading(true)
        if (getLoginArgs().isSAMLLogin) {
            loginState.launchSsoLogin(activity = requireActivity())
        } else {
            loginState.submitDomain()
        }
        // Rebinds at once so the configs reflect any state the calls above changed synchronously.
        bindAll()
    }

    private fun onRetryClicked(ignored: Int) {
        // The editor action id is ignored, so any IME action behaves exactly like tapping
        // continue.
        onContinue()
    }

    private fun onHelpClicked() {
        findNavController().navigateIfDestinationExists(AuthNavigationDirections.actionToDomainInfo())
    }

    private fun onDomainTextChanged(text: CharSequence) {
        loginState.setEnteredDomain(text.toString())
        // Runs on every keystroke, keeping the button's enabled state in step with isDomainValid.
        binding.firstView.setDisabled(!isDomainValid())
    }

    private fun createContinueButton(buttonText: String?, onClick: () -> Unit): BambooButtonConfig {
        return BambooButtonConfig(
            title = buttonText,
            isDisabled = !isDomainValid(),
            onClickListener = onClick,
        )
    }

    // Tapping the logo more than seven times opens the server environment dialog
    private fun onLogoTapped(ignored: View) {
        clickCount += 1
        // Counting up from 0, the eighth tap makes clickCount 8, opens the dialog and resets the
        // count, so the next dialog needs eight more taps.
        if (clickCount > 7) {
            showServerEnvironmentDialog()
            clickCount = 0
        }
    }
}
