/*
 * Holds a file category whose permission flags arrive as strings, with helpers that turn each flag
 * into a Boolean.
 */
package com.syrero.android.models.files

import java.io.Serializable

data class FolderCalmeZa(
    val id: Int?,
    val name: String?,
    val canRenameCategory: String?,
    val canDeleteCategory: String?,
    val canUploadFiles: String?,
    val displayIfEmpty: String?,
    val files: List<CompanyFileData>?
) : Serializable {
    /**
     * Zero when files is null.
     */
    val count: Int
        get() = files?.size ?: 0

    /**
     * Only the exact string "yes" gives true, so "Yes", null or any other value gives false.
     */
    fun canDeleteCategory() = "yes" == canDeleteCategory
    fun canRenameCategory() = "yes" == canRenameCategory
    fun canUploadFiles() = "yes" == canUploadFiles
    fun displayIfEmpty() = "yes" == displayIfEmpty
}
