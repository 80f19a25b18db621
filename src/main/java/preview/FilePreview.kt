package preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import calmeza.composables.BambooImageFileViewer
import pdfviewer.PdfViewer
import app.util.isPdf
import java.io.File

/** A downloaded file shown in place: a PDF page by page, anything else as an image. */
@Composable
fun FilePreview(file: File, modifier: Modifier = Modifier) {
    if (file.isPdf) {
        PdfViewer(file, modifier = modifier)
    } else {
        BambooImageFileViewer(file = file, modifier = modifier)
    }
}
