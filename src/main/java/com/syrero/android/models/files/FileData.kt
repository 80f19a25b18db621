package com.syrero.android.models.files

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * A file in an employee or company folder. The permission flags come from the API; FileInfo is
 * built from them for viewing and sharing. isInCurrentFolder is set by the app while searching.
 */
data class FileData(
    val id: Int?,
    override val name: String?,
    override val originalFileName: String?,
    @SerializedName(value = "size", alternate = ["fileSize"])
    val fileSize: Long?,
    override val dateCreated: Date?,
    override val folderName: String? = null,
    val folderId: Int? = null,
    val category: String? = null,
    val shareWithEmployee: Boolean? = null,
    val canRenameFile: Boolean? = null,
    val canDeleteFile: Boolean? = null,
    @SerializedName("canChangeShareWithEmployeeFieldValue")
    val canShareFileWithEmployee: Boolean? = null,
    override var isInCurrentFolder: Boolean? = null,
    val categoryId: Int? = null,
    val shareWith: String? = null,
    val replaceable: Boolean? = null,
    val sendEmailOnUpdate: Boolean? = null,
    val editable: Boolean? = null,
    val deletable: Boolean? = null,
    val approverAccess: Boolean? = null,
) : BasicFileData, FolderItemDetails, Serializable {

    override val size: Long?
        get() = fileSize

    val canChangeShareWithEmployeeFieldValue: Boolean?
        get() = canShareFileWithEmployee
}
