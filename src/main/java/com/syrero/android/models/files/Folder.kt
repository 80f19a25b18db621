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

    /**
     * The same category as a folder row of the upload folder pickers: a top-level folder (no
     * parent, no sub-folders) holding its file count.
     */
    fun toFolder2(): Folder2 = Folder2(
        id = id,
        name = name,
        itemCount = count,
        iconType = null,
        parentId = null,
        isVisible = true,
        canUploadFiles = canUploadFiles,
        hasSubFolders = false,
    )
}
