package com.syrero.android.models.files

/**
 * An employee's files, grouped by folder (the v1 files view).
 */
data class FilesList(
    val categories: List<Folder>?
)
