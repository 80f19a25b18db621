/*
 * Shows a bottom menu with two rows, camera and photo library. Each row passes its click straight
 * to the matching listener. Dismissing the sheet calls onDismissRequest, so the caller decides
 * when the sheet is no longer shown.
 */
package calmeza.composables

import androidx.compose.runtime.Composable
import annotations.ApiMarker
import app.compose.views.BottomSheetRow
import com.syrero.bamboo.R
import compose.basicviews.BottomMenuSheet

@ApiMarker
@Composable
fun UploadFileBottomSheet(
    onDismissRequest: () -> Unit,
    takePhotoListener: () -> Unit,
    photoLibraryListener: () -> Unit,
) {
    BottomMenuSheet(
        onDismissRequest = onDismissRequest,
        content = {
            BottomSheetRow(
                textRes = R.string.camera,
                iconRes = R.drawable.ic_camera,
                onClick = takePhotoListener,
            )
            BottomSheetRow(
                textRes = R.string.photo_library,
                iconRes = R.drawable.ic_file,
                onClick = photoLibraryListener,
            )
        },
    )
}
