package permissions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import encore.components.EncoreAlertDialog
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * PermissionHandler takes a list of permissions and handles all the required process
 *
 * @param permissions list of permissions
 * @param askPermission if it is set to false, the permissions are not requested right away
 * @param rationalDialogModel dialog's model to show rationale to user
 * @param onPermissionResult callback with the result of the permission request
 * @param onDismiss the callback when user choose not to proceed with permission request
 */
@Composable
fun PermissionHandler(
    permissions: List<PermissionModel>,
    askPermission: Boolean,
    rationalDialogModel: PermissionRationalDialogModel,
    onPermissionResult: (Map<String, Boolean>) -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // Must be composed inside an Activity; if LocalActivity is null, this cast throws.
    val localActivity = LocalActivity.current
    val activity: Activity = localActivity as Activity

    // The list and flag are passed as constructor parameters when the ViewModel is created.
    val viewModel = koinViewModel<PermissionViewModel> {
        parametersOf(
            permissions,
            askPermission
        )
    }

    val state = viewModel.permissionState.collectAsStateWithLifecycle().value

    LaunchedEffect(Unit) {
        viewModel.retry()
    }

    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) {
        // The caller gets the raw result, granted entries included, before the ViewModel narrows
        // it to the denied ones.
        onPermissionResult(it)
        viewModel.onPermissionsResult(it)
    }

    // Keyed on the flag, so the launcher fires only when it turns true; onPermissionsResult clears
    // it so the next request can fire again.
    LaunchedEffect(state.askPermission) {
        if (state.askPermission) {
            // After a denial this holds only the denied permissions, so a retry asks just for
            // those.
            permissionLauncher.launch(state.permissions.toTypedArray())
        }
    }

    LaunchedEffect(state.navigateToSetting) {
        if (state.navigateToSetting) {
            // Clear the flags before leaving so a later denial can set navigateToSetting true
            // again and retrigger this effect.
            viewModel.resetNavigation()
            activity.openAppSettings()
        }
    }

    if (state.showRational) {
        EncoreAlertDialog(
            showDialog = state.showRational,
            titleRes = rationalDialogModel.titleResId,
            confirmTextRes = rationalDialogModel.confirmLabelResId,
            dismissTextRes = rationalDialogModel.dismissLabelResId,
            messageRes = rationalDialogModel.descriptionResId,
            onDismissRequest = onDismiss,
        ) {
            // Records the request time that the 200 ms check measures against.
            viewModel.requestPermission()
        }
    }
}

/**
 * Opens this app's own details screen in system settings, identified by a package URI.
 */
fun Activity.openAppSettings() {
    startActivity(
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", packageName, null)
        )
    )
}
