package app.activity

import java.io.File

// Opens the document with the password; an encrypted one is saved back without its security
fun File.openWithPassword(password: String?): Boolean {
    // Both branches return true. False means opening, saving or closing threw an exception.
    try {
        val document = com.tom_roush.pdfbox.pdmodel.PDDocument.load(this, password)

        if (document.isEncrypted) {
            document.setAllSecurityToBeRemoved(true)
            document.save(this)
            document.close()

            return true
        } else {
            document.close()

            return true
        }
    } catch (e: Exception) {
        return false
    }
}
