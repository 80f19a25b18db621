package app.dates

import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File
import java.util.Locale

fun File.hasPdfExtension(): Boolean {
    val ending = extension.lowercase(Locale.ROOT)
    return ending == "pdf"
}

/**
 * True when the file opens with this password; any exception returns false.
 */
fun File.canOpenPdf(password: String?): Boolean {
    try {
        val doc: PDDocument = PDDocument.load(this, password)
        if (doc.isEncrypted) {
            doc.setAllSecurityToBeRemoved(true)
            doc.save(this)
            doc.close()
        } else {
            doc.close()
        }
        return true
    } catch (e: Exception) {
        return false
    }
}
