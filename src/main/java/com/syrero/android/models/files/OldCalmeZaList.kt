/*
 * Wraps a nullable list of FolderCalmeZa categories in a single object.
 */
package com.syrero.android.models.files

data class OldCalmeZaList(
        val categories: List<FolderCalmeZa>?
)
