package com.syrero.android.models.files

/**
 * The company files, grouped by folder.
 */
data class CalmeZaList(
    val categories: List<Folder>?
)
