package com.syrero.android.models.files

import java.io.Serializable
import java.util.Date

/**
 * A file of a company folder as the old company files API sends it: the permission flags arrive
 * as strings, and only an exact lower-case "yes" counts as true.
 */
data class CompanyFileData(
    val id: Int?,
    val name: String?,
    val originalFileName: String?,
    val size: Long?,
    val dateCreated: Date?,
    val folderName: String?,
    val folderId: Int?,
    val category: String?,
    val shareWithEmployee: String?,
    val canRenameFile: String?,
    val canDeleteFile: String?,
    val canChangeShareWithEmployeeFieldValue: String?,
) : Serializable {
    fun shareWithEmployee() = "yes" == shareWithEmployee
    fun canRenameFile() = "yes" == canRenameFile
    fun canDeleteFile() = "yes" == canDeleteFile
    fun canChangeShareWithEmployeeFieldValue() = "yes" == canChangeShareWithEmployeeFieldValue
}
