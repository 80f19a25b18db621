/*
 * Robolectric uses these two shadows in place of PdfRenderer and its Page when a test lists them
 * in its Config. The renderer's constructor reads every page's media box once. Each page opened
 * later takes its size from that list. Close calls do nothing.
 */
package start

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.FileInputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The phone's PDF renderer for the session (Robolectric's android.jar has none: its native half
 * is missing): the page count and page sizes come from the file itself, read with pdfbox; pages
 * render blank.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    /**
     * The renderer being shadowed; it is handed to each Page's constructor.
     */
    @RealObject private lateinit var real: PdfRenderer
    private var sizes: List<Pair<Int, Int>> = emptyList()

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        // The document is closed by use once the sizes are read. The sizes are in PDF points
        // truncated to Int, so a width of 595.3 gives 595.
        sizes = PDDocument.load(FileInputStream(input.fileDescriptor)).use { document ->
            document.pages.map { it.mediaBox.width.toInt() to it.mediaBox.height.toInt() }
        }
    }

    @Implementation
    protected fun getPageCount(): Int = sizes.size

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page {
        // Page's constructor is called by reflection, and its shadow constructor below ignores
        // both arguments.
        val page = ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, real), ClassParameter.from(Int::class.javaPrimitiveType, index))
        // The size is set after construction, because the shadow constructor takes none. An index
        // outside the list throws IndexOutOfBoundsException.
        org.robolectric.shadow.api.Shadow.extract<ShadowPage>(page).size = sizes[index]
        return page
    }

    @Implementation
    protected fun close() {}

    @Implements(PdfRenderer.Page::class)
    class ShadowPage {
        /**
         * Width, then height, as openPage sets it.
         */
        var size = 0 to 0

        @Implementation
        protected fun __constructor__(renderer: PdfRenderer?, index: Int) {}

        @Implementation
        protected fun getWidth(): Int = size.first

        @Implementation
        protected fun getHeight(): Int = size.second

        @Implementation
        protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {}

        @Implementation
        protected fun close() {}
    }
}
