/*
 * Bundles the camera and permission launchers with the launchCamera action built by
 * rememberCameraHandlers.
 */
package app.camera

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher

data class CameraHandlers(
    val cameraLauncher: ActivityResultLauncher<Uri>,
    val permissionLauncher: ActivityResultLauncher<Array<String>>,
    val launchCamera: () -> Unit
)
