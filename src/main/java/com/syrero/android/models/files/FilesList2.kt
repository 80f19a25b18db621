package com.syrero.android.models.files

/**
 * The files and folders of an employee document search.
 */
data class FilesList2(
    val files: List<FileData>?,
    val folders: List<Folder2>?
)
