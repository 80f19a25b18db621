package calmeza.composables

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import java.io.File

/**
 * Shows a downloaded image file scaled to fit; a file that does not decode as an image shows
 * nothing.
 */
@Composable
fun BambooImageFileViewer(file: File, modifier: Modifier = Modifier.fillMaxSize()) {
    val bitmap = remember(file) { BitmapFactory.decodeFile(file.absolutePath) }
    if (bitmap != null) {
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = file.name,
            modifier = modifier,
            contentScale = ContentScale.Fit
        )
    }
}
