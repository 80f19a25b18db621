/*
 * Wires camera capture into Compose: launchCamera starts capture at once when CAMERA is already
 * granted, and otherwise asks for it, with the permission result starting capture on grant. The
 * content URI is stored in remembered state before the TakePicture launcher runs, and the result
 * callback reads it back, so the URI must be set before launch. A failed or cancelled capture
 * calls onPermissionDenied, the same as a refused permission.
 */
package app.camera

import android.Manifest
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberCameraHandlers(
    onImageCaptured: (Uri?) -> Unit,
    onPermissionDenied: () -> Unit = { }
): CameraHandlers {
    val context = LocalContext.current
    // TakePicture returns only a success flag, so the URI handed to the camera is kept here for
    // the result callback to report.
    val capturedUri = remember { mutableStateOf<Uri?>(null) }

    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture()
    ) { success: Boolean ->
        if (success) {
            onImageCaptured(capturedUri.value)
        } else {
            // A cancelled or failed capture is reported through the denial callback, not
            // onImageCaptured with null.
            onPermissionDenied()
        }
    }

    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions: Map<String, Boolean> ->
        if (permissions[Manifest.permission.CAMERA] == true) {
            CameraLaunchHelper.launchCameraCapture(
                context = context,
                cameraLauncher = cameraLauncher,
                onUriCreated = { uri -> capturedUri.value = uri }
            )
        } else {
            onPermissionDenied()
        }
    }

    val launchCamera: () -> Unit = {
        if (CameraLaunchHelper.hasCameraPermission(context)) {
            CameraLaunchHelper.launchCameraCapture(
                context = context,
                cameraLauncher = cameraLauncher,
                onUriCreated = { uri -> capturedUri.value = uri }
            )
        } else {
            permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
        }
    }

    // Keyed only on the two launchers, so the remembered handlers keep the launchCamera lambda
    // from the composition that first built them.
    return remember(
        key1 = cameraLauncher, key2 = permissionLauncher) {
        CameraHandlers(
            cameraLauncher = cameraLauncher,
            permissionLauncher = permissionLauncher,
            launchCamera = launchCamera
        )
    }
}
