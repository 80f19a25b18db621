package calmeza.composables

import androidx.compose.runtime.Composable
import annotations.ApiMarker
import app.compose.views.BottomSheetRow
import com.syrero.bamboo.R
import compose.basicviews.BambooBottomMenuSheet

@ApiMarker
@Composable
fun UploadFileBottomSheet(
    onDismissRequest: () -> Unit,
    takePhotoListener: () -> Unit,
    photoLibraryListener: () -> Unit,
) {
    // Rows pass clicks straight to the given listeners. This function never calls onDismissRequest
    // itself.
    BambooBottomMenuSheet(
        onDismissRequest = onDismissRequest,
        content = {
            BottomSheetRow(
                titleResId = R.string.camera,
                leftIconResId = R.drawable.ic_camera,
                clickListener = takePhotoListener,
            )
            BottomSheetRow(
                titleResId = R.string.photo_library,
                leftIconResId = R.drawable.ic_file,
                clickListener = photoLibraryListener,
            )
        },
    )
}
