package com.syrero.android.helpers

import Ph.e_2
import java.io.File

@e_2
class WorkingDirectory(
    private val cacheDir : File = File(""),
    private val filesDir : File = File("")
) {

    private val workingDirName = "working"

    /**
     * Creates the directory on first use; mkdir makes only the last path level.
     */
    fun getWorkingDirectory(): File {
        val workingDir = File(filesDir.path, workingDirName)

        if (!workingDir.exists()) {
            workingDir.mkdir()
        }

        return workingDir
    }
}
