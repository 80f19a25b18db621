/*
 * Shows a bottom sheet with two ways to pick an image: taking a photo with the camera or choosing
 * from the photo library. Both rows are always shown, in that order. Each listener is handed
 * unchanged to its row, and nothing here calls onDismissRequest after a click.
 */
package bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import resources.R
import app.encore.theme.EncoreTheme

@Composable
fun FileUploadBottomSheet(
    onDismissRequest: () -> Unit,
    takePhotoListener: () -> Unit,
    photoLibraryListener: () -> Unit
) {
    EncoreBottomSheet(onDismissRequest = onDismissRequest) {
        // The column pads only its bottom, using the same theme spacing as the file actions sheet,
        // so both sheets end with the same gap.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(bottom = EncoreTheme.spacing.sheetBottom)
        ) {
            BottomSheetActionItem(
                text = stringResource(R.string.take_photo),
                iconResId = R.drawable.camera,
                onClick = takePhotoListener
            )
            BottomSheetActionItem(
                text = stringResource(R.string.photo_library),
                iconResId = R.drawable.photo_library,
                onClick = photoLibraryListener
            )
        }
    }
}
