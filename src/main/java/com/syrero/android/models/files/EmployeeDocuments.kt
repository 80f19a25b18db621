package com.syrero.android.models.files

/**
 * The content of an employee's documents folder (or of a search in them): its files and its
 * subfolders.
 */
data class EmployeeDocuments(
    val files: List<FileData>?,
    val folders: List<Folder2>?
)
