package app.activity

import java.io.File

// Opens the document with the password; an encrypted one is saved back without its security
fun File.openWithPassword(password: String?): Boolean {
    // Both branches return true. False means opening, saving or closing threw an exception.
    try {
        val document = yh.b_2.t(this, password)

        if (document.p()) {
            document.z(true)
            document.x(this)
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
