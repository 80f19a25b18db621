/*
 * Base fragment for login screens. Subclasses supply the view model, a banner config, one or two
 * action configs and an optional switch-method config, and this class binds them into a shared
 * layout. bindAll runs on every resume and again each time the view model's result delivers an
 * unhandled event, so the subclass's config getters are read afresh on each pass. The toolbar and
 * the keyboard scroll helper are attached in onStart and released in onStop, and going up runs
 * resetState before leaving. A server environment dialog lets a subclass switch the backend
 * environment stored in AuthenticationStore.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication.loginViews

import accessibility.AccessibilityUtils
import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import accessibility.KeyboardScrollHelper
import analytics.PasskeyManager
import app.selbetra.EnvironmentDialogBinding
import app.selbetra.LoginFragmentBinding
import app.login.BaseLoginViewModel
import app.login.LoginActionsConfig
import app.login.LoginSwitchMethodConfig
import app.login.LoginTypeConfig
import app.util.darken
import app.util.getDimenPixelSize
import app.util.setStatusBarColor
import app.util.viewBinding
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.syrero.bamboodata.AuthNavigationDirections
import com.syrero.bamboodata.BambooEnvironment
import com.syrero.bamboodata.R
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.baseClasses.ModalWithToolbarFragment
import com.syrero.android.stores.AuthenticationStore
import com.syrero.bamboodata.stores.FeatureToggle
import com.google.android.material.snackbar.Snackbar

/**
 *Base LoginFragment class with shared functionality such as displaying the server environment dialog
 */
abstract class LoginFragment : ModalWithToolbarFragment() {
    /**
     * Bound from requireView, so it may only be read while the fragment's view exists.
     */
    protected val binding: LoginFragmentBinding by viewBinding { LoginFragmentBinding.bind(requireView()) }
    /**
     * Null by default, which leaves the second actions view untouched because bindActionsView
     * never hides a view.
     */
    protected open val secondaryConfig: LoginActionsConfig? = null
    /**
     * When null, bindSwitchMethod hides the switch-method text.
     */
    protected open val switchMethodConfig: LoginSwitchMethodConfig? = null
    abstract val primaryConfig: LoginActionsConfig?
    abstract val bannerConfig: LoginTypeConfig?
    abstract val loginState: BaseLoginViewModel
    abstract val screenName: String
    private val visibilityTracker = KeyboardScrollHelper(R.id.login_scroll_view)

    /**
     * A darker shade of the tint, used for the status bar and the passkey link text. It needs an
     * attached context.
     */
    private val accentColor get(): Int {
        return loginStateColor.darken()
    }
    protected val loginStateColor get() = loginState.getTintColor(requireContext())
    private val primaryAction: () -> Unit get() = {}
    /**
     * Opens the passkey login destination and is used by both the passkey button and the passkey
     * link.
     */
    private val secondaryAction: () -> Unit get() = {
        findNavController().navigate(AuthNavigationDirections.actionGlobalPasskeyLogin())
    }
    private val toolbarBackVisible = true
    /**
     * Acts only when the event has not been handled yet. It clears the loading state on both
     * actions views and rebinds everything so the new view-model state shows.
     */
    private val authObserver = Observer<ConsumableEvent<Unit>> { event ->
        event.getContentIfNotHandled()?.let {
            binding.firstView.setLoading(false)
            binding.secondView.setLoading(false)
            bindAll()
        }
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        loginState.getResult().observe(viewLifecycleOwner, authObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked in onCreate, so once per fragment instance rather than on each resume.
        AnalyticsTracker.trackScreen(screenName = screenName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView(R.layout.login_fragment, inflater, container)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds on every resume, so config values the subclass derives from current state are
        // applied again.
        bindAll()
    }

    override fun onStart() {
        super.onStart()
        setupToolbar()
        visibilityTracker.attach(view = requireView())
    }

    override fun onStop() {
        super.onStop()
        (activity as AppCompatActivity).setSupportActionBar(null)
        visibilityTracker.detach()
    }

    /**
     * A null config leaves the view's visibility and content unchanged; otherwise the view is
     * shown, bound and repositioned.
     */
    private fun bindActionsView(config: LoginActionsConfig?, actionsView: LoginActionsView) {
        config?.let {
            actionsView.isVisible = true
            actionsView.bind(config)
            applyVerticalCentering(config.centerContentVertically, actionsView.layoutParams as? ConstraintLayout.LayoutParams)
        }
    }

    private fun bindActions() {
        bindActionsView(primaryConfig, binding.firstView)
        bindActionsView(secondaryConfig, binding.secondView)
    }

    protected fun setFirstViewLoading(isLoadiing: Boolean) {
        binding.firstView.setLoading(isLoadiing)
    }

    /**
     * true shows the button and restyles it as an inverted secondary button each time; false only
     * hides it.
     */
    protected fun showSecondaryButton(showSecondaryButton: Boolean){
        val secondaryButton = binding.secondaryButton
        when (showSecondaryButton) {
            true -> {
                secondaryButton.isVisible = true
                secondaryButton.setButtonIcon(R.drawable.ic_secondary_login)
                secondaryButton.setButtonTitle(getString(R.string.login_secondary_button_title))
                secondaryButton.setPrimaryColor(requireContext().getColor(R.color.button_inverted_primary))
                secondaryButton.setInverted(true)
                secondaryButton.setClickListener { primaryAction() }
            }
            else -> secondaryButton.isVisible = false
        }
    }

    protected open fun bindAll(){
        bindBannerConfig()
        bindActions()
        bindSwitchMethod()
        // Passkey views are configured only when biometrics are enabled; otherwise they keep
        // whatever visibility they already had.
        if (loginState.isBiometricEnabled())
            configurePasskeys()
    }

    private fun configurePasskeys(){
         // With the toggle on, the text link is always hidden and the passkey button shows only
         // when passkey login is available. With the toggle off, the separator is hidden and the
         // link shows under that same condition.
         if (FeatureToggle.Passkeys.isEnabled()) {
             binding.passkeyLinkContainer.visibility = View.GONE
             if (loginState.isPasskeyLoginAvailable()) {
                 binding.passkeyButton.apply {
                     visibility = View.VISIBLE
                     setButtonIcon(R.drawable.ic_passkey)
                     setButtonTitle(getString(R.string.passkey_login))
                     setPrimaryColor(requireContext().getColor(R.color.button_inverted_primary))
                     setInverted(true)
                     setClickListener { secondaryAction() }
                 }
             } else {
                 binding.passkeyButton.visibility = View.GONE
             }
             // The separator also shows when passkey login is unavailable, as long as the default
             // PasskeyManager reports that password login is allowed.
             if (loginState.isPasskeyLoginAvailable() || PasskeyManager.createDefault().getAllowsPassword()) {
                 binding.passkeySeparator.visibility = View.VISIBLE
             }
             else {
                 binding.passkeySeparator.visibility = View.GONE
             }
         }
         else {
             binding.passkeySeparator.visibility = View.GONE
             if (loginState.isPasskeyLoginAvailable()) {
                 binding.passkeyLinkContainer.visibility = View.VISIBLE
                 binding.passkeyLink.setOnClickListener { secondaryAction() }
                 binding.passkeyLink.setTextColor(accentColor)
             } else {
                 binding.passkeyLinkContainer.visibility = View.GONE
             }
         }
    }

    private fun bindSwitchMethod() {
        // Copied to a local so the smart cast to non-null holds; the property is open and could
        // return a different value on each read.
        val switchMethod = switchMethodConfig
        if (switchMethod != null) {
            binding.switchLoginMethodText.isVisible = true
            binding.switchLoginMethodText.text = switchMethod.text
            switchMethod.tintColor?.let { color -> binding.switchLoginMethodText.setTextColor(color) }
            switchMethod.textContentDescription?.let { contentDesc ->
                binding.switchLoginMethodText.contentDescription = contentDesc
            }
            binding.switchLoginMethodText.setOnClickListener { invokeSwitchMethod(switchMethod, it) }
            // Labels the text as a button for accessibility services, whether or not onTextClicked
            // is set.
            AccessibilityUtils.setRoleDescription(binding.switchLoginMethodText, getString(R.string.button))
        } else {
            binding.switchLoginMethodText.isVisible = false
        }
    }

    private fun invokeSwitchMethod(switchMethod: LoginSwitchMethodConfig, view: View) {
        switchMethod.onTextClicked?.invoke()
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity).setStatusBarColor(accentColor)
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (activity as AppCompatActivity).supportActionBar?.setTitle("")
        if (isToolbarBackVisible()) {
            binding.toolbar.navigationIcon =
                ResourcesCompat.getDrawable(requireContext().resources, R.drawable.ic_back_arrow, null)
            // Back goes through navigateUp, so resetState runs before leaving.
            binding.toolbar.setNavigationOnClickListener { navigateUp() }
        } else {
            binding.toolbar.navigationIcon = null
        }
    }

    /**
     * Going up from a login screen first undoes what the screen set up, so the screen below starts
     * from a clean state.
     */
    override fun navigateUp() {
        resetState()
        super.navigateUp()
    }

    /**
     * Clears the pre-login state this screen filled in; by default only the entered domain.
     */
    protected open fun resetState() {
        onDomainReset()
    }

    /**
     * Clears the domain this screen entered; nothing by default.
     */
    protected open fun onDomainReset() {}

    /**
     * Subclasses override this to hide the back arrow; the default shows it.
     */
    protected open fun isToolbarBackVisible() = toolbarBackVisible

    private fun bindBannerConfig() {
        bannerConfig?.let { config ->
            binding.loginTypeView.bind(config)
        }
    }

    /**
     * Centered means a vertical bias of 0.41 and no top margin. Not centered means a bias of 0,
     * which places the view at the top of its constraints, plus the login_top_margin dimension.
     * Params that are not ConstraintLayout params arrive as null and are left alone.
     */
    private fun applyVerticalCentering(centerVertically: Boolean, layoutParams: ConstraintLayout.LayoutParams?) {
        layoutParams?.let {
            val bias = when (centerVertically) {
                true -> 0.41f
                else -> 0f
            }

            it.verticalBias = bias

            val margin = when(centerVertically) {
                true -> 0
                else -> this.requireContext().getDimenPixelSize(R.dimen.login_top_margin)
            }
            it.topMargin = margin
        }
    }

    /**
     * Inflates the environment layout and shows it in an AlertDialog whose message gives the
     * current base URL. Each option button stores its environment in AuthenticationStore and
     * closes the dialog.
     */
    protected fun showServerEnvironmentDialog() {
        val envDialog = LayoutInflater.from(context).inflate(R.layout.environment_dialog, null)
        val envBinding = EnvironmentDialogBinding.bind(envDialog)

        val dialog = AlertDialog.Builder(context)
        dialog.apply {
            setTitle("Server Environment")
            setMessage("Currently: ${ApiServiceFactory.getEnvironment().baseUrl}")
            setView(envDialog)
        }

        val alertDialog = dialog.create()

        with (envBinding) {
            val subDomain = subdomainText

            // One shared reference; the ODI snackbar is anchored to the button it holds when clicked
            var button: View = odiButton
            button.setOnClickListener{ onOdiSelected(subDomain, button, alertDialog, it) }

            button = stagingButton
            button.setOnClickListener{ onStagingSelected(alertDialog, it) }

            button = prodButton
            button.setOnClickListener{ onProdSelected(alertDialog, it) }
        }

        alertDialog.show()
    }

    private fun onOdiSelected(
        subDomain: EditText,
        anchorView: View,
        alertDialog: AlertDialog,
        clickedView: View
    ) {
        when {
            // With no subdomain typed, a snackbar is shown and the dialog stays open so one can be
            // entered.
            subDomain.text.isNullOrEmpty() -> {
                Snackbar.make(anchorView, "A subdomain is required for ODI", Snackbar.LENGTH_LONG).show()
            }
            else -> {
                // The typed subdomain is stored together with the ODI environment in a single
                // call.
                AuthenticationStore.setSubDomainAndEnv(
                    subDomain = subDomain.text.toString(),
                    env = BambooEnvironment.ODI
                )
                alertDialog.dismiss()
            }
        }
    }

    private fun onStagingSelected(alertDialog: AlertDialog, clickedView: View) {
        // Staging and production take no subdomain from the field, so whatever was typed is
        // ignored.
        AuthenticationStore.setSubDomainAndEnv(
            subDomain = "",
            env = BambooEnvironment.STAGING
        )
        alertDialog.dismiss()
    }

    private fun onProdSelected(alertDialog: AlertDialog, clickedView: View) {
        AuthenticationStore.setSubDomainAndEnv(
            subDomain = "",
            env = BambooEnvironment.PROD
        )
        alertDialog.dismiss()
    }
}
