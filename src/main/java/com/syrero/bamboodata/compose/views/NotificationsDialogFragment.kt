/*
 * Shows a full-screen Compose modal that either asks for the notification permission or sends the
 * user to the system notification settings, depending on the dialog type passed in navigation
 * arguments. The type string is parsed once into an enum. That enum picks the title used for the
 * success snackbar, whether a cancel link appears, and what the primary button does. Dismissing
 * the modal or answering the permission prompt reports the outcome, clears the toggles in a view
 * model shared across the notifications nav graph, and navigates up.
 */
package com.syrero.bamboodata.compose.views

import messages.MessageType
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.bamboodata.ViewIds
import com.syrero.bamboodata.baseClasses.ModalWithToolbarFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.NotificationDialogType
import app.compose.views.FeatureToggleViewModel
import notifications.NotificationArgs
import notifications.mainView
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

class NotificationsDialogFragment : ModalWithToolbarFragment() {
    private val notificationArgs: NotificationArgs by navArgs()

    /**
     * Extra name that tells the notification settings screen which app's settings to open.
     */
    private val extraAppPackageKey = "android.provider.extra.APP_PACKAGE"

    /**
     * Lazy, so the argument is read on first use rather than at construction. valueOf throws
     * IllegalArgumentException if the type string matches no enum constant.
     */
    private val dialogType: NotificationDialogType by lazy {
        NotificationDialogType.valueOf(notificationArgs.type)
    }

    /**
     * Evaluated on every access. TimeOffRequest and InboxItem get their own strings, and every
     * other type falls back to the generic title.
     */
    private val titleResId
        get() = when (dialogType) {
            NotificationDialogType.TimeOffRequest -> R.string.push_in_app_permission_time_off_title
            NotificationDialogType.InboxItem -> R.string.push_in_app_permission_inbox_title
            else -> R.string.push_in_app_permission_generic_title
        }

    /**
     * Scoped to the notifications nav graph, so this fragment must sit inside that graph. Its
     * toggle state is shared with the graph's other destinations.
     */
    private val permissionViewModel: FeatureToggleViewModel by navGraphViewModels(ViewIds.notificationsNavGraph)

    /**
     * Registered while the field is initialised, since the Activity Result API requires
     * registration before the fragment is started.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            contract = ActivityResultContracts.RequestPermission()
        ) { allow ->
            val showDialog = permissionViewModel.setEnabled(allow)

            if (allow) {
                showSnackbarMessage(titleResId, MessageType.Success)
            } else {
                // A denied request shows one of two alerts, chosen by the value setEnabled
                // returned. The Settings type gets no declined alert.
                if (showDialog) {
                    showAlertMessage(getString(R.string.push_in_app_permission_blocked_message))
                } else if (dialogType != NotificationDialogType.Settings) {
                    showAlertMessageRes(R.string.push_in_app_permission_declined_message)
                }
            }

            // Runs after the message whether or not permission was granted.
            permissionViewModel.disableAll()

            findNavController().navigateUp()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = LocalColors.current.background),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Settings dialogs get no cancel link, so the user leaves through mainView's
                    // buttons.
                    if (dialogType != NotificationDialogType.Settings) {
                        Text(
                            modifier = Modifier
                                .align(alignment = Alignment.Start)
                                .padding(8.dp * 2)
                                .clickable {
                                    findNavController().navigateUp()
                                },
                            text = stringResource(id = R.string.cancel),
                            color = Color(CompanyController.getCompanyColor()),
                            fontSize = AppTypography.bodyFontSize,
                        )
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(horizontal = Dimens.horizontalPadding, vertical = 0.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        mainView(
                            dialogType = dialogType,
                            onDismissClick = ::onDismissClick,
                            onPrimaryClick = ::onPrimaryClick,
                        )
                    }
                }
            }
        }
    }

    /**
     * Every listed type except Settings triggers the system runtime prompt, whose answer arrives
     * in the permissionLauncher callback.
     */
    private fun onPrimaryClick() {
        when (dialogType) {
            NotificationDialogType.TimeOffRequest, NotificationDialogType.InboxItem, NotificationDialogType.Welcome,
            NotificationDialogType.MinoTecAnnouncements, NotificationDialogType.Announcements -> {
                permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
            NotificationDialogType.Settings -> {
                openAppNotificationSettings()
            }
        }
    }

    /**
     * Mirrors the denied path of the permission callback, but does not call setEnabled.
     */
    private fun onDismissClick() {
        permissionViewModel.disableAll()
        if (dialogType != NotificationDialogType.Settings) {
            showAlertMessageRes(R.string.push_in_app_permission_declined_message)
        }
        findNavController().navigateUp()
    }

    private fun openAppNotificationSettings() {
        // Before API 33 this returns before building the intent and before navigateUp, so the
        // modal stays on screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return

        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(extraAppPackageKey, BambooApplication.getInstance().packageName)
        }
        // The settings activity starts first, then this modal is popped so it is gone on return.
        startActivity(intent)
        findNavController().navigateUp()
    }
}
