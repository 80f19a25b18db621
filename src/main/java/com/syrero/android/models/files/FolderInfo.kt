/*
 * Describes a folder without parceling and shares name and isInCurrentFolder with Folder2 through
 * FolderItemDetails.
 */
package com.syrero.android.models.files

data class FolderInfo(
    val id: Int?,
    override val name: String?,
    val description: String?,
    val itemCount: Int?,
    val parentId: Int?,
    val canUploadFiles: Boolean?,
    override var isInCurrentFolder: Boolean? = false
) : FolderItemDetails
