/*
 * Supplies a folder named working inside filesDir, creating it on the first request if it does not
 * exist yet.
 */
package com.syrero.android.helpers

import java.io.File

class WorkingDirectory(
    private val cacheDir : File = File(""),
    private val filesDir : File = File("")
) {

    private val workingDirName = "working"

    fun getWorkingDirectory(): File {
        val workingDir = File(filesDir.path, workingDirName)

        if (!workingDir.exists()) {
            workingDir.mkdir()
        }

        return workingDir
    }
}
