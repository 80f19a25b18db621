package pdfviewer

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import java.io.File

/**
 * Shows every page of a PDF file, one below the other, rendered at twice the page size in points.
 * A file that can't be opened or rendered shows no pages.
 */
@Composable
fun PdfViewer(file: File, modifier: Modifier = Modifier) {
    val pages = remember(file) { renderPages(file) }
    LazyColumn(modifier = modifier) {
        items(pages) { page ->
            Image(
                bitmap = page.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

private fun renderPages(file: File): List<Bitmap> = try {
    ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
        PdfRenderer(descriptor).use { renderer ->
            (0 until renderer.pageCount).map { index ->
                renderer.openPage(index).use { page ->
                    val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    bitmap
                }
            }
        }
    }
} catch (e: Exception) {
    emptyList()
} catch (e: OutOfMemoryError) {
    // More or larger pages than the heap can hold at once.
    emptyList()
} catch (e: LinkageError) {
    // A platform without the native renderer (a JVM test's android.jar) throws an error, not an
    // exception; left uncaught it stops the screen's composition.
    emptyList()
}
