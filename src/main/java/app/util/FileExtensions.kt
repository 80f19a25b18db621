/*
 * True when the extension is "pdf" in any case, so "A.PDF" matches; a file with no extension gives
 * false.
 */
package app.util

import java.io.File

val File.isPdf: Boolean
    get() = extension.lowercase() == "pdf"
