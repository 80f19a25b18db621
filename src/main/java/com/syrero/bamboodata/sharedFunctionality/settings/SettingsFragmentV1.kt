/*
 * Shows the settings list and handles each row: a biometric or PIN toggle, a notification switch,
 * rate and feedback links, and logout, plus a support header, policy links and a version footer.
 * Each time the fragment starts, buildSettingsItems reads AuthenticationStore and the view model
 * and rebuilds the whole adapter, so the rows match the current state. Row callbacks either change
 * a store directly or start another screen. PIN screens, the biometric prompt and the system
 * permission request report back through activity-result launchers or onBiometricResult, which
 * rebuild the list or reset a switch. The view model is shared across the settings navigation
 * graph.
 */
package com.syrero.bamboodata.sharedFunctionality.settings

import accessibility.AnalyticsTracker
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.LayoutIds2
import com.syrero.bamboodata.ViewIds
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.controllers.EmployeeController
import com.syrero.android.models.NotificationDialogType
import com.syrero.bamboodata.sharedFunctionality.authentication.PinActivity
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import com.syrero.android.stores.AuthenticationStore
import com.syrero.android.stores.EmployeeStore
import app.selbetra.RecyclerLayoutBinding
import app.mfa.AuthResult
import app.mfa.BiometricAuthenticator
import app.mfa.BiometricResultListener
import app.notifications.PermissionResult
import settings.SettingsActionItem
import settings.SettingsAdapter
import settings.SettingsClickItem
import settings.SettingsHeaderItem
import settings.SettingsItem
import settings.SettingsSwitchItem
import settings.SettingsViewModel
import app.util.describeScreenSize
import app.util.getScreenSizeString
import app.util.getVersionName
import app.util.navigateIfDestinationExists as navigateSafely
import app.util.openUrl
import app.util.runOnMainThread
import app.util.sendEmail
import app.util.viewBinding
import java.lang.ref.WeakReference
import java.util.Locale

class SettingsFragmentV1 :
    ModalFragment(),
    BiometricResultListener {
    // Taps on the version label; five in a row open the hidden settings screen
    private var tapCount = 0

    /**
     * Kept so that later callbacks can reset the live switch. Each refreshItems call replaces them
     * with the rows of the new adapter, and they stay null when their row is not built.
     */
    private var biometricItem: SettingsSwitchItem? = null
    private var notificationsItem: SettingsSwitchItem? = null

    private val binding by viewBinding { RecyclerLayoutBinding.bind(requireView()) }

    /**
     * All three launchers are registered in field initializers, because registerForActivityResult
     * must be called before the fragment is created and throws if called later.
     */
    private val pinSetLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onPinSetResult,
        )
    private val pinDisableLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onPinDisableResult,
        )
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ::onNotificationPermissionResult,
        )

    /**
     * Scoped to the settings navigation graph, so other destinations in that graph share this
     * instance and its notification state.
     */
    private val viewModel by navGraphViewModels<SettingsViewModel>(ViewIds.settingsNavGraph)

    private val privacyUrl = "https://www.acme.example/privacy.php"
    private val termsUrl = "https://www.acme.example/terms.php"

    companion object {
        /**
         * Parsed once and handed out through getSettingsUri; this class never reads it itself.
         */
        private val settingsUri = Uri.parse("bamboo://settingsv1")

        fun getSettingsUri(): Uri = settingsUri
    }

    /**
     * Safe cast that is null when the fragment is detached or hosted by another activity, in which
     * case every ?. call below is skipped.
     */
    private val mainActivity: MainActivity?
        get() = activity as? MainActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(LayoutIds2.settingsFragment, container, false)

    override fun onStart() {
        super.onStart()
        mainActivity?.setupStartupViews()

        // Rebuilding here rather than in onViewCreated also picks up changes made on screens
        // opened from this one, such as the Change PIN screen, which returns no result.
        refreshItems()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackScreen("screen_Settings")

        mainActivity?.setTitleRes(BambooResourceIds.settingsTitle)

        binding.list.layoutManager = LinearLayoutManager(activity)

        // Both steps use the binding, which only works once onCreateView has returned the view.
        setupSupport()
        bindClickListeners()
    }

    private fun refreshItems() {
        // A new adapter is built every time instead of updating rows, so the set of rows can
        // change, for example Change PIN appearing after a PIN is set.
        binding.list.adapter = SettingsAdapter(buildSettingsItems(), requireActivity())
    }

    /**
     * Rows are added in this order: authentication rows, notifications, rate, feedback, a header,
     * then logout. For example, on API 33 with biometrics and a MainActivity host you get
     * biometric, notifications, rate, feedback, header and logout, six rows. Below API 33, without
     * biometrics but with a PIN set, you get PIN, Change PIN, rate, feedback, header and logout.
     */
    private fun buildSettingsItems(): List<SettingsItem> {
        val items = mutableListOf<SettingsItem>()

        if (BiometricAuthenticator.isBiometricAvailable()) {
            // State and change handler are passed as function references, so the item reads
            // AuthenticationStore through isBiometricEnabled instead of holding a copied value.
            biometricItem =
                SettingsSwitchItem(
                    title =
                        getString(
                            when (AuthenticationStore.canUseBioLogin) {
                                true -> BambooResourceIds.biometricLoginTitle
                                else -> BambooResourceIds.biometricTitle
                            },
                        ),
                    state = ::isBiometricEnabled,
                    onChanged = ::onBiometricToggle,
                )
            items.add(biometricItem!!)
        } else {
            // PIN toggle — shown when biometric is not available
            items.add(
                SettingsSwitchItem(
                    title = getString(BambooResourceIds.pinTitle),
                    state = ::isPinEnabled,
                    onChanged = ::onPinToggle,
                ),
            )

            // Change PIN — only visible when PIN is enabled
            if (AuthenticationStore.hasPinEnabled) {
                items.add(
                    SettingsClickItem(
                        title = "Change PIN",
                        onClick = ::onChangePin,
                    ),
                )
            }
        }

        // The notification switch is built only on API 33 (TIRAMISU) and above, where
        // POST_NOTIFICATIONS is a runtime permission.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // The notifications row is skipped when the host is not MainActivity.
            if (mainActivity != null) {
                notificationsItem =
                    SettingsSwitchItem(
                        title = getString(BambooResourceIds.notificationsTitle),
                        state = ::isNotificationsEnabled,
                        onChanged = notificationToggleListener,
                    )
                items.add(notificationsItem!!)
            }
        }

        // The two action rows differ only in showLowerDivider: rate has a lower divider and
        // feedback has none.
        items.add(
            SettingsActionItem(
                title = getString(BambooResourceIds.rateAppTitle),
                subtitle = getString(BambooResourceIds.rateAppSummary),
                showLowerDivider = true,
                onClick = ::onRateApp,
            ),
        )

        items.add(
            SettingsActionItem(
                title = getString(BambooResourceIds.feedbackTitle),
                subtitle = getString(BambooResourceIds.feedbackSummary),
                showLowerDivider = false,
                onClick = ::onSendFeedback,
            ),
        )

        items.add(SettingsHeaderItem())
        items.add(
            SettingsClickItem(
                title = getString(BambooResourceIds.logoutTitle),
                onClick = ::onLogout,
            ),
        )

        return items
    }

    private fun isPinEnabled(): Boolean = AuthenticationStore.hasPinEnabled

    /**
     * Both directions go through PinActivity with different pinAction values and separate
     * launchers. The switch is not changed here; the list is rebuilt from AuthenticationStore when
     * the activity returns.
     */
    private fun onPinToggle(
        checked: Boolean,
        switchItem: SettingsSwitchItem,
    ) {
        if (checked) {
            val intent = Intent(activity, PinActivity::class.java)
            intent.putExtra("pinAction", 0)
            pinSetLauncher.launch(intent)
        } else {
            val intent = Intent(activity, PinActivity::class.java)
            intent.putExtra("pinAction", 3)
            pinDisableLauncher.launch(intent)
        }
    }

    /**
     * Started without a launcher, so no callback runs; the list is refreshed by onStart when this
     * fragment is shown again.
     */
    private fun onChangePin() {
        val intent = Intent(activity, PinActivity::class.java)
        intent.putExtra("pinAction", 1)
        startActivity(intent)
    }

    /**
     * The result code is ignored, and the list is rebuilt from the store whether the user finished
     * or cancelled.
     */
    private fun onPinSetResult(result: ActivityResult) {
        refreshItems()
    }

    private fun onPinDisableResult(result: ActivityResult) {
        refreshItems()
    }

    /**
     * Held as a property, which is set during construction, before onStart first calls
     * buildSettingsItems. The view model decides the outcome for the requested state.
     */
    private val notificationToggleListener: (Boolean, SettingsSwitchItem) -> Unit = { checked, _ ->
        when (viewModel.notificationSettingsIntent(checked)) {
            // Accepted needs no follow-up here.
            PermissionResult.Accepted -> { /* do nothing */ }
            // Denied opens the notification dialog with the Settings type instead of the OS
            // prompt.
            PermissionResult.Denied -> {
                val action =
                    SettingsDestinations.getDialogAction(
                        NotificationDialogType.Settings.type,
                    )
                findNavController().navigate(action)
            }
            // The answer from the system dialog arrives in onNotificationPermissionResult.
            PermissionResult.RequireOSPrompt -> {
                permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    private fun isNotificationsEnabled(): Boolean = viewModel.isNotificationsEnabled()

    private fun isBiometricEnabled(): Boolean = AuthenticationStore.isUsingBiometric()

    /**
     * Enabling takes effect at once. Disabling first asks for a biometric check and waits for
     * onBiometricResult, so the switch may show off before the store changes.
     */
    private fun onBiometricToggle(
        checked: Boolean,
        switchItem: SettingsSwitchItem,
    ) {
        when (checked) {
            // Once the store changes, the host's view model is refreshed so it sees the new state.
            true -> AuthenticationStore.enableBioAuth().also { mainActivity?.refreshViewModel() }
            else ->
                BiometricAuthenticator().authenticate(
                    WeakReference<BiometricResultListener>(this),
                    getString(BambooResourceIds.biometricDisablePrompt),
                )
        }
    }

    private fun onRateApp() {
        activity?.let {
            it.openUrl(BambooApplication.requireInstance().getApplicationKey())
        }
        AnalyticsTracker.trackEvent("Rate App")
    }

    private fun onSendFeedback() {
        activity?.let {
            it.openUrl(BambooApplication.requireInstance().getSsoClientId())
        }
        AnalyticsTracker.trackEvent("App Feedback")
    }

    private fun onLogout() {
        logout()
    }

    private fun bindClickListeners() {
        binding.subtitle.setOnClickListener { openPrivacyPolicy(it) }
        binding.summary.setOnClickListener { openTerms(it) }
        // When the fragment is detached, getVersionName is not called and null is passed to the
        // format.
        binding.footer.text =
            resources.getString(
                BambooResourceIds.versionFormat,
                activity?.getVersionName(),
            )
        binding.footer.setOnClickListener { onVersionTap(it) }
    }

    /**
     * The view model records the answer and returns a flag. On refusal the switch is turned off,
     * and the snackbar appears only when that flag is true.
     */
    private fun onNotificationPermissionResult(allow: Boolean) {
        val denied = viewModel.updateNotificationPermission(allow)
        if (!allow) {
            notificationsItem?.updateChecked(false)

            if (denied) {
                val deniedMessage = getString(BambooResourceIds.notificationPermissionDeniedMessage)
                showSnackbarMessage(deniedMessage)
            }
        }
    }

    private fun openPrivacyPolicy(view: View?) {
        activity?.let {
            it.openUrl(privacyUrl)
        }
    }

    private fun openTerms(view: View?) {
        activity?.let {
            it.openUrl(termsUrl)
        }
    }

    /**
     * Taps need not be close in time: the counter lives as long as this fragment instance and
     * resets only on reaching five.
     */
    private fun onVersionTap(view: View?) {
        tapCount++

        if (tapCount >= 5) {
            tapCount = 0
            openDebugSettings()
        }
    }

    /**
     * The header is shown only to users allowed to request support. Its title and icon are tinted
     * with the company colour, the icon through MULTIPLY blending.
     */
    private fun setupSupport() {
        if (EmployeeStore.canUserRequestSupport) {
            binding.header.visibility = View.VISIBLE

            binding.title.setTextColor(CompanyController.companyColor)
            binding.icon.setColorFilter(CompanyController.companyColor, PorterDuff.Mode.MULTIPLY)

            binding.header.setOnClickListener { sendSupportEmail(it) }
        } else {
            binding.header.visibility = View.GONE
        }
    }

    private fun sendSupportEmail(view: View?) {
        // The leading blank lines leave room for the user's message above the separator and the
        // diagnostic block.
        var body = "\n\n\n\n\n\n\n\n\n\n\n\n----------------------------------------\n"

        // Domain and employee ID lines are added only when available; the version, device, Android
        // level and language lines are always added.
        if (!CompanyController.store.companyDomain.isBlank()) {
            body += "Domain: " + CompanyController.store.companyDomain + " \n"
        }

        if (EmployeeController.isCurrentUserAnEmployee()) {
            body += "Acme Employee ID: " + EmployeeController.getCurrentEmployeeId() + " \n"
        }

        // String concatenation turns a null version or device name into the text null, for example
        // when the fragment is detached.
        body += BambooApplication.requireInstance().appName + " App Version: " + activity?.getVersionName() + " \n"
        body += "Device: " + Build.MANUFACTURER + " " + Build.MODEL + " " + getDeviceName() + " \n"
        body += "Android Version: " + Build.VERSION.SDK_INT + " \n"
        body += "Language: " + Locale.getDefault().displayLanguage

        activity?.let {
            it.sendEmail(
                "support@acme.example",
                "Request for " + BambooApplication.requireInstance().appName + " Android app support.",
                body,
                "android@acme.example",
            )
        }

        AnalyticsTracker.trackEvent("App Support")
    }

    /**
     * On API 30 and above the value comes through the context, on older levels through the
     * activity. The result is null when the fragment is detached.
     */
    private fun getDeviceName(): String? =
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            context?.let { it.getScreenSizeString() }
        } else {
            activity?.let { it.describeScreenSize() }
        }

    private fun openDebugSettings() {
        val action = SettingsDestinations.getSettingsAction()
        findNavController().navigateSafely(action)
    }

    /**
     * Main content is shown before the application-level logout, and the event is tracked
     * afterwards.
     */
    private fun logout() {
        (activity as MainActivity).showMainContent()

        BambooApplication.requireInstance().logOut()

        AnalyticsTracker.trackEvent("Logout")
    }

    /**
     * Completes the disable flow started in onBiometricToggle.
     */
    override fun onBiometricResult(status: AuthResult) {
        when (status) {
            // Only a successful check removes local authentication and refreshes the host's view
            // model.
            AuthResult.SUCCESS -> AuthenticationStore.removeLocalAuth().also { mainActivity?.refreshViewModel() }
            // On failure or cancel the store is unchanged, so the switch is set back on, on the
            // main thread, to match it.
            AuthResult.FAIL,
            AuthResult.CANCEL,
            ->
                activity?.runOnMainThread {
                    biometricItem?.updateChecked(true)
                }
        }
    }
}
