/*
 * Checks a file's extension, and checks whether PdfBox can open it with the password. An encrypted
 * document is re-saved without security to a temporary file, which then replaces the receiver. Any
 * load, save or copy exception gives false.
 */
package app.dates

import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File
import java.util.Locale

fun File.hasPdfExtension(): Boolean {
    val ending = extension.lowercase(Locale.ROOT)
    return ending == "pdf"
}

fun File.canOpenPdf(password: String?): Boolean {
    try {
        val doc: PDDocument = PDDocument.load(this, password)
        var decrypted: File? = null
        try {
            if (doc.isEncrypted) {
                doc.setAllSecurityToBeRemoved(true)
                // Saved to a temporary file: the document still reads from this one.
                decrypted = File.createTempFile("decrypted", ".pdf")
                doc.save(decrypted)
            }
        } finally {
            doc.close()
        }
        // Runs after close: the receiver is overwritten with the unprotected copy, and the
        // temporary file is deleted.
        decrypted?.let {
            it.copyTo(this, overwrite = true)
            it.delete()
        }
        return true
    } catch (e: Exception) {
        return false
    }
}
