/*
 * Shows a chooser until a picked image decodes into a bitmap held in local state, then swaps to
 * CropProfilePictureContent for that bitmap. Confirming the crop hands the cropped image to the
 * view model. The view model reports the result through its events flow, which this composable
 * collects. While the view model's uploading flag is true, the crop content is passed enabled =
 * false.
 */
package app.employeephoto

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.viewmodel.ScaffoldViewModel
import app.encore.theme.EncoreTheme
import app.myinfo.MyInfoViewModel
import app.myinfo.UploadState
import snackbar.EncoreSnackbarType
import snackbar.EncoreSnackbarVisuals
import resources.R

/**
 * The My Info photo upload: picks an image (the device's gallery), lets the user crop it to a
 * square and uploads the crop through the shared MyInfoViewModel. Goes back once the upload
 * succeeds; a failure is shown in the scaffold's snackbar and the crop stays open.
 */
@Composable
fun UploadProfilePictureView(
    onNavBack: () -> Unit,
    scaffoldViewModel: ScaffoldViewModel,
    viewModel: MyInfoViewModel,
) {
    val context = LocalContext.current
    // Held with remember, so it outlives recomposition but not the composable leaving composition.
    // Null means nothing is picked yet, or the last pick gave no decodable image.
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }
    val uploading by viewModel.uploading.collectAsStateWithLifecycle()
    // A null uri (the picker closed without a choice), a stream that cannot be opened, or data
    // BitmapFactory cannot decode all set bitmap back to null, which keeps the chooser on screen;
    // use closes the stream after decoding.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        bitmap = uri?.let { picked ->
            context.contentResolver.openInputStream(picked)?.use { BitmapFactory.decodeStream(it) }
        }
    }

    // Keyed on Unit, so it starts once per entry into composition and keeps collecting until the
    // composable leaves. Any loading indicator the scaffold still shows is hidden first.
    LaunchedEffect(Unit) {
        scaffoldViewModel.hideLoading()
        viewModel.events.collect { event ->
            when (event) {
                // An Error with no message falls back to the photo_upload_failed string, and the
                // crop stays open for another try.
                UploadState.Success -> onNavBack()
                is UploadState.Error -> scaffoldViewModel.showSnackbar(
                    EncoreSnackbarVisuals(
                        message = event.message ?: context.getString(R.string.photo_upload_failed),
                        encoreSnackbarType = EncoreSnackbarType.Critical,
                    )
                )
            }
        }
    }

    // Copied into a local val because a delegated state property cannot be smart-cast to non-null.
    val picked = bitmap
    if (picked == null) {
        Column(modifier = Modifier.fillMaxSize().padding(EncoreTheme.spacing.medium)) {
            Text(
                stringResource(R.string.choose_photo),
                modifier = Modifier.clickable { picker.launch("image/*") }.padding(vertical = EncoreTheme.spacing.small),
            )
            Text(
                stringResource(R.string.cancel),
                modifier = Modifier.clickable { onNavBack() }.padding(vertical = EncoreTheme.spacing.small),
            )
        }
    } else {
        // enabled is the negation of uploading, so the crop is told to disable itself while an
        // upload is in flight.
        CropProfilePictureContent(
            bitmap = picked,
            enabled = !uploading,
            onCancel = onNavBack,
            onConfirmCropped = { cropped -> viewModel.uploadCroppedProfilePhoto(context, cropped) },
        )
    }
}
