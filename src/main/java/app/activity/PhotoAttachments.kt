package app.activity

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.camera.CameraLaunchHelper
import app.upload.UploadManager
import com.syrero.bamboodata.helpers.FileHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Registers the fragment for an activity result; the callback gets the contract's output. */
fun <I, O> registerActivityResult(
    fragment: Fragment,
    contract: ActivityResultContract<I, O>,
    callback: (O) -> Unit,
): ActivityResultLauncher<I> = fragment.registerForActivityResult(contract) { callback(it) }

/**
 * Opens the camera on a fresh temporary picture file; onUri gets that file's uri before the camera
 * starts (the TakePicture result carries only a Boolean).
 */
fun takePhoto(fragment: Fragment, launcher: ActivityResultLauncher<Uri>, onUri: (Uri) -> Unit) {
    CameraLaunchHelper.launchCameraCapture(fragment.requireContext(), launcher, onUri)
}

/**
 * Copies the picked or photographed picture to a temporary file and hands it to [UploadManager]
 * as the pending upload (as the upload sheet's view model does); false when the copy failed.
 */
suspend fun prepFile(viewModel: ViewModel, uri: Uri): Boolean {
    val copy = withContext(Dispatchers.IO) { FileHelper.copyToTempFile(uri, ".png") }
    if (copy != null) {
        UploadManager.pendingFileUri = copy
    }
    return copy != null
}
