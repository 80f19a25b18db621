package permissions

import android.os.Build
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.base.viewmodel.EncoreViewModel

/**
 * Below are the possible scenarios after user action
 * 1. All permissions are accepted. In this case, the rationale is hidden
 * 2. If any of the permissions is denied, we show rational
 * 3. If the denial comes back right after the request, it should navigate to app settings
 */
class PermissionViewModel(
    private val permissions: List<PermissionModel>,
    private val askPermission: Boolean
) : EncoreViewModel() {

    //region variables
    private var requestStartTime = 0L
    /**
     * Together with requestStartTime, these separate an instant system denial from one the user
     * made in the dialog.
     */
    private var resultTime = 0L
    //endregion

    //region flows
    private val _state = MutableStateFlow(PermissionState())
    val permissionState: StateFlow<PermissionState> = _state.asStateFlow()
    //endregion

    /**
     * hide the rationale again
     */
    private fun reset() {
        _state.update {
            it.copy(showRational = false)
        }
    }

    /**
     * to handle user confirmation on rationale
     */
    fun requestPermission() {
        _state.update {
            it.copy(askPermission = true)
        }
        requestStartTime = System.currentTimeMillis()
    }

    /**
     * we are navigating to settings, so let's reset it back
     */
    fun resetNavigation() {
        _state.update {
            it.copy(navigateToSetting = false, askPermission = false)
        }
    }

    /**
     * On permission result comes back, we will do one of three things here,
     * 1. all permissions were accepted, so hide the rationale
     * 2. some were denied and the result came back later, so show rational
     * 3. some were denied and the result came back right after the request, so navigate to settings
     */
    fun onPermissionsResult(result: Map<String, Boolean>) {
        _state.update { it.copy(askPermission = false) }
        resultTime = System.currentTimeMillis()

        // Only an explicit false counts as denied; permissions missing from the result map are
        // ignored.
        val deniedPermissions = permissions.filter { result[it.permission] == false }
        if (deniedPermissions.isEmpty()) {
            reset()
        } else {
            _state.update { it.copy(permissions = deniedPermissions.map { data -> data.permission }) }
            // Request at 1000 ms and result at 1150 ms gives 150 < 200, so go to settings. The
            // first automatic request leaves requestStartTime at 0, so it always shows the
            // rationale instead.
            if ((resultTime - requestStartTime) < 200) {
                // case: denial came back within 200 ms of the request
                _state.update { it.copy(navigateToSetting = deniedPermissions.isNotEmpty()) }
            } else {
                // case: show the rationale for the denied permissions
                _state.update {
                    it.copy(
                        showRational = deniedPermissions.isNotEmpty(),
                        rationals = deniedPermissions.map { permissionModel -> permissionModel.rational }
                    )
                }
            }
        }
    }

    override fun onRetry() {
        val currentVersion = Build.VERSION.SDK_INT

        // Filter out irrelevant permissions
        val permissionsToConsider = permissions.filter {
            // Both bounds are inclusive: with min 23 and max 32, a device on 33 drops the
            // permission.
            it.maxSDKVersion >= currentVersion && it.minSDKVersion <= currentVersion
        }

        // Restores the full SDK-filtered list, undoing any earlier narrowing to denied
        // permissions.
        _state.update {
            it.copy(
                askPermission = askPermission,
                permissions = permissionsToConsider.map { data -> data.permission }
            )
        }
    }
}
