package app.dates

import yh.b_2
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
        val doc: b_2 = b_2.t(this, password)
        if (doc.p()) {
            doc.z(true)
            doc.x(this)
            doc.close()
        } else {
            doc.close()
        }
        return true
    } catch (e: Exception) {
        return false
    }
}
