/*
 * Holds the meta block of an employee task response and turns its raw file and document lists into
 * FileInfo lists on request. convertFiles must run before either configured list is read.
 */
package com.syrero.android.models.inbox

import com.syrero.android.models.Person
import com.syrero.android.models.files.FileDataV2
import com.syrero.android.models.files.FileInfo

data class EmployeeTaskMetaData(
        val persons: List<Person>?,
        val employees: List<EmployeeTaskEmployeeInfo>?,
        val files: List<FileDataV2>?,
        val documents: List<FileDataV2>?,
) {
    /**
     * Reading this before convertFiles throws UninitializedPropertyAccessException; each call to
     * convertFiles replaces both lists.
     */
    lateinit var configuredFiles: MutableList<FileInfo>
    lateinit var configuredDocuments: MutableList<FileInfo>

    fun convertFiles() {
        configuredFiles = mutableListOf<FileInfo>()
        configuredDocuments = mutableListOf<FileInfo>()

        files?.forEach {
            val fileInfo = FileInfo.fromFileDataV2(it, false)
            configuredFiles.add(fileInfo)
        }

        documents?.forEach {
            val fileInfo = FileInfo.fromFileDataV2(it, false)
            configuredDocuments.add(fileInfo)
        }
    }
}
