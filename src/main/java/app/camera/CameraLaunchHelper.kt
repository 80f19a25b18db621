/*
 * Provides a CAMERA permission check and a capture start that points the camera at a new temporary
 * JPEG in the cache directory, using a URI from FileShareHelper.
 */
package app.camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.syrero.android.helpers.FileShareHelper
import java.io.File

object CameraLaunchHelper {
    fun hasCameraPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun launchCameraCapture(
        context: Context,
        cameraLauncher: ActivityResultLauncher<Uri>,
        onUriCreated: (Uri) -> Unit
    ): Boolean {
        return try {
            val photoFile = File.createTempFile(
                "temp_photo_",
                ".jpg",
                context.cacheDir
            )
            val photoUri = FileShareHelper.getFileUri(context, photoFile)
            // The URI is handed out before launch so the result callback knows which file the
            // camera wrote to.
            onUriCreated(photoUri)
            cameraLauncher.launch(photoUri)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
