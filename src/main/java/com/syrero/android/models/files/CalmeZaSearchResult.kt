package com.syrero.android.models.files

/**
 * The company files whose name matches a search.
 */
data class CalmeZaSearchResult(
    val files: List<FileData>?
)
