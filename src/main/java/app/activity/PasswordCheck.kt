/*
 * Returns true when PDFBox can open the file with the password, and false on any exception.
 */
package app.activity

import java.io.File

// Opens the document with the password; an encrypted one is saved back without its security
fun File.openWithPassword(password: String?): Boolean {
    var document: com.tom_roush.pdfbox.pdmodel.PDDocument? = null
    try {
        document = com.tom_roush.pdfbox.pdmodel.PDDocument.load(this, password)

        if (document.isEncrypted) {
            document.setAllSecurityToBeRemoved(true)
            val temp = File.createTempFile("decrypted", ".pdf")
            document.save(temp)
            document.close()
            // The unsecured copy overwrites the original, then the temp file is removed.
            temp.copyTo(this, overwrite = true)
            temp.delete()

            return true
        } else {
            document.close()

            return true
        }
    } catch (e: Exception) {
        // Closing is wrapped so that a failure while closing cannot escape the catch.
        runCatching { document?.close() }
        return false
    }
}
