package com.syrero.android.models.files

import java.io.Serializable

/**
 * A company file category with its files. The permission flags come from the category's "yes"
 * values; the access values say which groups may see the folder.
 */
data class Folder(
    val id: Int?,
    val name: String?,
    val canRenameCategory: Boolean? = null,
    val canDeleteCategory: Boolean? = null,
    val canUploadFiles: Boolean? = null,
    val displayIfEmpty: Boolean? = null,
    val files: List<FileData>? = null,
    val employeeAccess: String? = null,
    val acaAccess: String? = null,
    val onboardingAccess: String? = null,
    val teamsAccess: String? = null
) : Serializable {
    val count: Int
        get() = files?.size ?: 0

    fun canUploadFiles(): Boolean = canUploadFiles == true
}
