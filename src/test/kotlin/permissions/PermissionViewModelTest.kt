package permissions

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionViewModelTest {
    private val camera = PermissionModel("android.permission.CAMERA", Int.MAX_VALUE, 23, "Needed to scan documents")
    private val storage = PermissionModel("android.permission.WRITE_EXTERNAL_STORAGE", 28, 1, "Needed to save files")
    private val notifications = PermissionModel("android.permission.POST_NOTIFICATIONS", Int.MAX_VALUE, 33, "Needed for alerts")

    @Test
    fun deniedPermissionsShowRationaleOrSendToSettings() {
        val viewModel = PermissionViewModel(listOf(camera, notifications), askPermission = true)

        // Every permission granted: no rationale, nothing to open.
        viewModel.onPermissionsResult(mapOf(camera.permission to true, notifications.permission to true))
        assertFalse(viewModel.permissionState.value.showRational)
        assertFalse(viewModel.permissionState.value.navigateToSetting)

        // A denial without a request of our own (the first automatic one) shows the rationale of
        // the denied permission only.
        viewModel.onPermissionsResult(mapOf(camera.permission to false, notifications.permission to true))
        assertTrue(viewModel.permissionState.value.showRational)
        assertEquals(listOf(camera.rational), viewModel.permissionState.value.rationals)
        assertEquals(listOf(camera.permission), viewModel.permissionState.value.permissions)
        assertFalse(viewModel.permissionState.value.askPermission)

        // A denial that comes back right after the user confirmed the rationale means the system
        // no longer asks: go to the app settings, then clear the flags.
        viewModel.requestPermission()
        assertTrue(viewModel.permissionState.value.askPermission)
        viewModel.onPermissionsResult(mapOf(camera.permission to false))
        assertTrue(viewModel.permissionState.value.navigateToSetting)
        viewModel.resetNavigation()
        assertFalse(viewModel.permissionState.value.navigateToSetting)
        assertFalse(viewModel.permissionState.value.askPermission)
    }

    @Test
    fun retryAsksOnlyForPermissionsOfThisSdkLevel() {
        val viewModel = PermissionViewModel(listOf(camera, storage, notifications), askPermission = true)

        viewModel.retry()

        // SDK 35: the storage permission (max 28) no longer applies.
        assertTrue(viewModel.permissionState.value.askPermission)
        assertEquals(listOf(camera.permission, notifications.permission), viewModel.permissionState.value.permissions)
    }
}
