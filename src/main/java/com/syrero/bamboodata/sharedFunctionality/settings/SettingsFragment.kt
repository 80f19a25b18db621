/*
 * Shows the app settings screen as a Compose UI inside a modal fragment, building each row from
 * SettingsViewModel state and the authentication, employee and feature-toggle stores. Switch
 * toggles do not change stored settings directly: PIN changes go through PinActivity via result
 * launchers, turning biometrics off goes through a biometric prompt, and notification changes go
 * through a view-model decision that may open a dialog or the OS permission request. Results come
 * back through the launcher callbacks and onBiometricResult, which write the outcome into the view
 * model so the switches recompose. onStart re-reads the PIN and notification state from the stores
 * every time the screen becomes visible. A fixed footer holds legal links and a version label
 * whose repeated taps open a debug menu.
 */
package com.syrero.bamboodata.sharedFunctionality.settings

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.mfa.AuthResult
import app.mfa.BiometricAuthenticator
import app.mfa.BiometricResultListener
import app.notifications.NotificationRepository
import app.notifications.PermissionResult
import buttons.AppButton
import app.util.describeScreenSize
import app.util.getScreenSizeString
import app.util.getVersionName
import app.util.navigateIfDestinationExists as navigateSafely
import app.util.openUrl
import app.util.runOnMainThread
import app.util.sendEmail
import accessibility.AnalyticsTracker
import analytics.PasskeyManager
import analytics.getPasskeysDevice
import com.syrero.bamboodata.canUsePasskeys
import app.compose.images.IconSize
import app.compose.images.SizedImage
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.bamboodata.baseClasses.DialogHelper
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.controllers.EmployeeController
import com.syrero.android.models.NotificationDialogType
import com.syrero.bamboodata.sharedFunctionality.authentication.PinActivity
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import com.syrero.android.stores.AuthenticationStore
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.stores.FeatureToggle
import sytanor.noEffectClickable
import settings.SettingsActionItem
import settings.SettingsClickItem
import settings.SettingsSubtitleRow
import settings.SettingsSwitchItem
import settings.SettingsSwitchRow
import settings.SettingsTitleRow
import settings.SettingsViewModel
import theme2.AppTheme
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Implements BiometricResultListener because BiometricAuthenticator is handed a WeakReference to
 * this fragment and reports the outcome of the disable-biometrics prompt back through
 * onBiometricResult.
 */
class SettingsFragment : ModalFragment(), BiometricResultListener {

    private val privacyUrl = "https://www.acme.example/privacy.php"
    private val termsUrl = "https://www.acme.example/terms.php"
    /**
     * Counts version-label taps since the debug menu was last opened. It lives only in this
     * fragment instance, so it starts again at zero whenever the fragment is recreated.
     */
    private var tapCount = 0

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created. The callback ignores PinActivity's result code and re-reads the
     * stored PIN state, so the switch shows what AuthenticationStore holds, not what the user
     * tapped.
     */
    private val setPinLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        refreshPinState()
    }

    // Scoped to the settings navigation graph
    private val viewModel: SettingsViewModel by navGraphViewModels(R.id.settings_nav_graph)

    /**
     * Shows either the biometrics switch or the PIN switch, never both. Change PIN appears only
     * when biometrics are unavailable and pendingState is true. remember keeps the view model's
     * pendingState holder across recompositions, while refreshPinState and onViewCreated write its
     * value.
     */
    @Composable
    private fun ExtraLockRow() {
        val isPinEnabled = remember { viewModel.pendingState }
        if (BiometricAuthenticator.isBiometricAvailable()) {
            SettingsSwitchRow(item = getBiometricsSwitchItem())
        } else {
            SettingsSwitchRow(item = getPinSwitchItem())
            if (isPinEnabled.value) {
                SettingsTitleRow(item = getChangePinItem())
            }
        }
    }

    /**
     * Collecting viewModel.biometrics as Compose state makes the switch recompose whenever the
     * flow emits. The state lambda reads the current value on each call, and the title depends on
     * canUseBioLogin.
     */
    @Composable
    private fun getBiometricsSwitchItem(): SettingsSwitchItem {
        val biometricsEnabled = viewModel.biometrics.collectAsState()
        val canUseFingerprintFaceId = AuthenticationStore.canUseBioLogin
        val bioText = if (canUseFingerprintFaceId) {
            getString(R.string.bio_login_title)
        } else {
            getString(R.string.bio_login_unavailable_title)
        }
        return SettingsSwitchItem(
            title = bioText,
            state = { isBiometricsOn(biometricsEnabled) },
            onChanged = { isOn, item ->
                onBiometricsToggled(isOn, item)
            }
        )
    }

    private fun isBiometricsOn(biometricsEnabled: State<Boolean>): Boolean {
        return biometricsEnabled.value
    }

    /**
     * Turning biometrics on takes effect at once and refreshes MainActivity's view model. Turning
     * it off removes nothing here: it starts a prompt whose outcome arrives in onBiometricResult.
     * The view-model flag is set to isChecked in both branches, and a failed or cancelled prompt
     * later sets it back to true.
     */
    private fun onBiometricsToggled(isChecked: Boolean, item: SettingsSwitchItem) {
        if (isChecked) {
            AuthenticationStore.enableBioAuth()
            getMainActivity()?.refreshViewModel()
        } else {
            BiometricAuthenticator().authenticate(
                WeakReference(this),
                getString(R.string.biometric_disable_prompt)
            )
        }
        viewModel.toggleBiometricsEnabled(isChecked)
    }

    private val disablePinLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        refreshPinState()
    }

    /**
     * Asks for the POST_NOTIFICATIONS runtime permission and passes the granted flag to
     * onNotificationPermissionResult.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        onNotificationPermissionResult(it)
    }

    /**
     * NewApi is suppressed because this item's toggle can request POST_NOTIFICATIONS. The row is
     * shown only when hasNotificationPermission is true, and that returns false below TIRAMISU.
     */
    @SuppressLint("NewApi")
    @Composable
    private fun getAllowNotificationsItem(): SettingsSwitchItem {
        val notifications = viewModel.notifications.collectAsState()
        return SettingsSwitchItem(
            title = getString(R.string.allow_notifications),
            state = { isNotificationsAllowed(notifications) },
            onChanged = onNotificationToggle
        )
    }

    private fun isNotificationsAllowed(notifications: State<Boolean>): Boolean {
        return notifications.value
    }

    /**
     * Launches PinActivity with pinAction 1 through plain startActivity, so there is no result
     * callback. The state is refreshed instead by onStart when this screen becomes visible again.
     */
    private fun getChangePinItem() = SettingsClickItem(
        title = getString(R.string.change_pin),
        onClick = { onChangePinClicked() }
    )

    private fun onChangePinClicked() {
        val settingsIntent = Intent(activity, PinActivity::class.java)
        settingsIntent.putExtra("pinAction", 1)
        startActivity(settingsIntent)
    }

    private fun getSupportItem() = SettingsActionItem(
        title = getString(R.string.support_title),
        subtitle = getString(R.string.support_subtitle),
        showLowerDivider = false,
        iconResId = R.drawable.ic_support,
        onClick = { onSupportClicked() }
    )

    private fun onSupportClicked() {
        sendSupportEmail()
    }

    /**
     * Kept as a property so every composition passes the same lambda instance to the notifications
     * item.
     */
    private val onNotificationToggle =
        { isOn: Boolean, item: SettingsSwitchItem -> onNotificationToggled(isOn, item) }

    /**
     * Returns null when the fragment is detached or hosted by another activity. Callers use ?. so
     * their calls are simply skipped in that case.
     */
    private fun getMainActivity(): MainActivity? {
        return this.activity as? MainActivity
    }

    @Composable
    private fun getPassKeysSettingsItem() = SettingsActionItem(
        title = stringResource(id = R.string.passkeys_title),
        subtitle = "",
        showLowerDivider = true,
        iconResId = R.drawable.ic_passkeys,
        onClick = { onPassKeysClicked() }
    )

    private fun onPassKeysClicked() {
        findNavController().navigate(R.id.mobile_settings_nav)
    }

    /**
     * Unlike the biometrics switch, this one reads AuthenticationStore directly on each state call
     * instead of view-model state.
     */
    private fun getPinSwitchItem() = SettingsSwitchItem(
        title = getString(R.string.pin_lock_title),
        state = {
            isPinEnabled()
        },
        onChanged = { isOn, item -> onPinToggled(isOn, item) }
    )

    private fun isPinEnabled(): Boolean {
        return AuthenticationStore.hasPinEnabled
    }

    /**
     * Both directions open PinActivity through a result launcher, with pinAction 0 to enable and 3
     * to disable. The store is changed inside PinActivity, and the launcher callbacks re-read it
     * afterwards.
     */
    private fun onPinToggled(isChecked: Boolean, item: SettingsSwitchItem) {
        if (isChecked) {
            val settingsIntent = Intent(activity, PinActivity::class.java)
            settingsIntent.putExtra("pinAction", 0)
            setPinLauncher.launch(settingsIntent)
        } else {
            val settingsIntent = Intent(activity, PinActivity::class.java)
            settingsIntent.putExtra("pinAction", 3)
            disablePinLauncher.launch(settingsIntent)
        }
    }

    private fun getRateAppItem() = SettingsActionItem(
        title = getString(R.string.rate_app_title),
        subtitle = getString(R.string.rate_app_subtitle),
        showLowerDivider = true,
        iconResId = R.drawable.ic_rate_app,
        onClick = { onRateAppClicked() }
    )

    /**
     * Opens the value of getApplicationKey as a URL only while attached to an activity. The
     * analytics event is tracked even when no activity is present.
     */
    private fun onRateAppClicked() {
        activity?.let {
            it.openUrl(BambooApplication.requireInstance().getApplicationKey())
        }
        AnalyticsTracker.trackEvent("Rate App")
    }

    /**
     * On API 30 and above this uses the context's getScreenSizeString; below that it uses the
     * activity's describeScreenSize. It returns null when not attached, and string concatenation
     * in sendSupportEmail then prints "null".
     */
    private fun getBuildIdentifier(): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context?.let {
                it.getScreenSizeString()
            }
        } else {
            activity?.let {
                return it.describeScreenSize()
            }
        }
    }

    private fun getFeedbackItem() = SettingsActionItem(
        title = getString(R.string.feedback_title),
        subtitle = getString(R.string.feedback_subtitle),
        showLowerDivider = false,
        iconResId = R.drawable.ic_feedback,
        onClick = { onFeedbackClicked() }
    )

    /**
     * Follows the same pattern as rate-app: a URL from getSsoClientId opened only when attached,
     * with the event always tracked.
     */
    private fun onFeedbackClicked() {
        activity?.let {
            it.openUrl(BambooApplication.requireInstance().getSsoClientId())
        }
        AnalyticsTracker.trackEvent("App Feedback")
    }

    // Five taps on the version label open the debug menu
    private fun onVersionTapped() {
        // Example: taps one to four only raise the count and return. The fifth tap reaches 5,
        // resets the count to 0 and navigates, so a sixth tap starts a new count at 1.
        tapCount++
        when (tapCount >= 5) {
            true -> {
                tapCount = 0
                navigateToDebugMenu()
            }
            else -> return
        }
    }

    /**
     * The hard cast requires a MainActivity host, unlike the null-tolerant getMainActivity. The
     * main content is shown first, then the session is logged out and the event tracked.
     */
    private fun onLogoutConfirmed() {
        (activity as MainActivity).showMainContent()
        BambooApplication.requireInstance().logOut()
        AnalyticsTracker.trackEvent("Logout")
    }

    /**
     * The view model records the outcome and returns whether a message is due. The snackbar
     * appears only when permission was denied and that flag is true. The switch is then set to the
     * granted value either way.
     */
    private fun onNotificationPermissionResult(isGranted: Boolean) {
        val showDialog = viewModel.updateNotificationPermission(isGranted)
        if (!isGranted && showDialog) {
            val message = getString(R.string.notification_permission_denied)
            showSnackbarMessage(message)
        }
        viewModel.toggleAppNotificationsState(isGranted)
    }

    /**
     * Sets the switch to the requested value first, then lets the view model choose the path.
     * Accepted keeps that value. Denied navigates to the settings-type notification dialog.
     * RequireOSPrompt launches the system request, whose answer returns through
     * notificationPermissionLauncher and overwrites the switch.
     */
    private fun onNotificationToggled(isChecked: Boolean, item: SettingsSwitchItem) {
        viewModel.toggleAppNotificationsState(isChecked)
        val result = viewModel.notificationSettingsIntent(isChecked)
        when (result) {
            PermissionResult.Accepted -> {
                viewModel.toggleAppNotificationsState(isChecked)
            }
            PermissionResult.Denied -> {
                val direction =
                    SettingsDestinations.getDialogAction(NotificationDialogType.Settings.type)
                findNavController().navigate(direction)
            }
            PermissionResult.RequireOSPrompt -> {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Called from both PIN launchers and from onStart. It syncs pendingState from
     * AuthenticationStore and the notifications switch from NotificationRepository, so both match
     * stored values whenever the screen comes back.
     */
    private fun refreshPinState() {
        viewModel.pendingState.value = AuthenticationStore.hasPinEnabled
        viewModel.toggleAppNotificationsState(NotificationRepository.areAppNotificationsEnabled)
    }

    /**
     * Below TIRAMISU this is always false, which hides the notifications row. On TIRAMISU and
     * above it is true whenever the host is a MainActivity.
     */
    private fun hasNotificationPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getMainActivity() != null
        } else {
            false
        }
    }

    /**
     * Navigates through the navigateIfDestinationExists helper, imported as navigateSafely, to the
     * action that SettingsDestinations supplies.
     */
    private fun navigateToDebugMenu() {
        findNavController().navigateSafely(
            SettingsDestinations.getSettingsAction()
        )
    }

    /**
     * Builds the whole UI in code as a ComposeView wrapped in AppTheme, with no inflated layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    MainView()
                }
            }
        }
    }

    /**
     * The outer column fills the height. The inner list takes the remaining space with weight(1f)
     * and scrolls, so AppInfoRow stays pinned at the bottom below the scrolling content.
     */
    @Composable
    private fun MainView() {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .background(LocalColors.current.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState)
                    .padding(bottom = Dimens.contentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SettingsListView()
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(LocalColors.current.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AppInfoRow()
            }
        }
    }

    /**
     * Row order is fixed: lock row, notifications, passkeys, rate, feedback, support, then logout.
     * Each condition is evaluated again on every composition.
     */
    @Composable
    private fun SettingsListView() {
        ExtraLockRow()
        if (hasNotificationPermission()) {
            SettingsSwitchRow(item = getAllowNotificationsItem())
        }
        // && short-circuits, so the feature toggle and the device check run only when the
        // application can use passkeys, and the device check runs only when the toggle is on.
        val shouldShowPasskeys = BambooApplication.requireInstance().canUsePasskeys() &&
            FeatureToggle.Passkeys.isEnabled() &&
            PasskeyManager
                .getPasskeysDevice()
                .isPasskeysPossible()
        if (shouldShowPasskeys) {
            SettingsSubtitleRow(item = getPassKeysSettingsItem())
        }
        SettingsSubtitleRow(item = getRateAppItem())
        SettingsSubtitleRow(item = getFeedbackItem())
        if (EmployeeStore.canUserRequestSupport) {
            SettingsSubtitleRow(item = getSupportItem())
        }

        LogoutRow()
    }

    /**
     * The footer holds privacy, terms and version labels separated by 3dp tinted dots and spaced
     * evenly. Each label uses noEffectClickable to handle taps.
     */
    @Composable
    private fun AppInfoRow() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.contentPadding)
                .padding(top = Dimens.sectionSpacing, bottom = Dimens.contentPadding),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.privacy_policy),
                modifier = Modifier.noEffectClickable {
                    openPrivacyPolicy()
                },
                color = LocalColors.current.secondaryText,
                fontSize = AppTypography.footnoteSize
            )
            SizedImage(
                imageRes = R.drawable.ic_separator_dot,
                modifier = Modifier
                    .size(3.dp),
                size = IconSize.CUSTOM,
                colorFilter = ColorFilter.tint(LocalColors.current.secondaryText)
            )
            Text(
                text = stringResource(id = R.string.terms_of_service),
                modifier = Modifier.noEffectClickable {
                    openTermsOfService()
                },
                color = LocalColors.current.secondaryText,
                fontSize = AppTypography.footnoteSize
            )
            SizedImage(
                imageRes = R.drawable.ic_separator_dot,
                modifier = Modifier
                    .size(3.dp),
                size = IconSize.CUSTOM,
                colorFilter = ColorFilter.tint(LocalColors.current.secondaryText)
            )
            // Falls back to an empty string when the fragment is detached, so the version label is
            // formatted with a blank version.
            val versionName = activity?.let { it.getVersionName() } ?: ""
            Text(
                text = stringResource(id = R.string.app_version_format, versionName),
                modifier = Modifier.noEffectClickable {
                    onVersionTapped()
                },
                color = LocalColors.current.secondaryText,
                fontSize = AppTypography.footnoteSize
            )
        }
    }

    private fun openPrivacyPolicy() {
        activity?.let {
            it.openUrl(privacyUrl)
        }
    }

    private fun openTermsOfService() {
        activity?.let {
            it.openUrl(termsUrl)
        }
    }

    /**
     * A spacer, then an outlined logout button that uses the same horizontal padding as the list.
     */
    @Composable
    private fun LogoutRow() {
        Spacer(modifier = Modifier.height(Dimens.contentPadding))
        AppButton(
            text = stringResource(id = R.string.logout),
            icon = R.drawable.ic_logout,
            isOutlined = true,
            modifier = Modifier.padding(horizontal = Dimens.contentPadding),
            onClick = { onLogoutClicked() }
        )
    }

    /**
     * Goes straight to onLogoutConfirmed; no confirmation dialog is shown first.
     */
    private fun onLogoutClicked() {
        onLogoutConfirmed()
    }

    /**
     * Records the screen view and seeds pendingState from the store, so the Change PIN row has a
     * value before onStart refreshes it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackScreen("screen_Settings")
        viewModel.pendingState.value = AuthenticationStore.hasPinEnabled
    }

    /**
     * Runs every time the fragment becomes visible, including after the Change PIN activity that
     * has no result callback. It sets the activity title and startup views, then re-syncs PIN and
     * notification state.
     */
    override fun onStart() {
        super.onStart()
        configureActivityForSettings()
        refreshPinState()
    }

    private fun configureActivityForSettings() {
        getMainActivity()?.setTitleRes(R.string.settings_title)
        getMainActivity()?.setupStartupViews()
    }

    /**
     * Appends diagnostic lines below a separator. The domain line is added only when the domain is
     * not blank, and the employee ID line only for employees. The version comes from a nullable
     * let, so it prints "null" when detached. The email is sent only while attached, but the event
     * is always tracked.
     */
    private fun sendSupportEmail() {
        // Blank lines leave room for the user's message above the diagnostics
        var emailBody = "\n\n\n\n\n\n\n\n\n\n\n\n----------------------------------------\n"
        val domain = CompanyController.store.companyDomain
        if (!domain.isBlank()) {
            emailBody += "Domain: " + domain + " \n"
        }
        if (EmployeeController.isCurrentUserAnEmployee()) {
            emailBody += "Acme Employee ID: " + EmployeeController.getCurrentEmployeeId() + " \n"
        }
        emailBody += BambooApplication.requireInstance().appName +
            " App Version: " + activity?.let { it.getVersionName() } +
            " \n"
        emailBody += "Device: " +
            Build.MANUFACTURER +
            " " +
            Build.MODEL +
            " " +
            getBuildIdentifier() +
            " \n"
        emailBody += "Android Version: " +
            Build.VERSION.SDK_INT +
            " \n"
        emailBody += "Language: " + Locale.getDefault().displayLanguage
        activity?.let {
            it.sendEmail(
                "support@acme.example",
                "Request for ${BambooApplication.requireInstance().appName} Android app support.",
                emailBody,
                "android@acme.example"
            )
        }
        AnalyticsTracker.trackEvent("App Support")
    }

    /**
     * SUCCESS removes local authentication and refreshes MainActivity's view model, completing the
     * disable started in onBiometricsToggled. FAIL and CANCEL set the biometrics flag back to true
     * through runOnMainThread, undoing the false written when the switch was turned off.
     */
    override fun onBiometricResult(status: AuthResult) {
        when (status) {
            AuthResult.SUCCESS -> {
                AuthenticationStore.removeLocalAuth()
                getMainActivity()?.refreshViewModel()
            }
            AuthResult.FAIL, AuthResult.CANCEL -> {
                activity?.runOnMainThread {
                    viewModel.toggleBiometricsEnabled(true)
                }
            }
        }
    }

    /**
     * Parsed once when the companion object is first used and exposed as a public constant URI for
     * this screen.
     */
    companion object {
        val settingsUri: Uri = Uri.parse("bamboo://settings")
    }
}
