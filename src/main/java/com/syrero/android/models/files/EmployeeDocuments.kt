package com.syrero.android.models.files

/**
 * The content of an employee's documents folder (or of a search in them): its files, its
 * subfolders, and the opened folder's own info (name, description, upload right) when one was opened.
 */
data class EmployeeDocuments(
    val files: List<FileData>?,
    val folders: List<Folder2>?,
    val folderInfo: FolderInfo? = null
)
