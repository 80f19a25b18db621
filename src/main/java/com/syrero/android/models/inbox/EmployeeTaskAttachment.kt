package com.syrero.android.models.inbox

import android.os.Parcelable
import com.syrero.android.models.files.BasicFileData
import com.syrero.android.models.files.FileInfo
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * A file or document attached to a task. type is "company", "employee_upload" or "esignature"
 * (TaskAttachmentType); e-signature attachments carry their signing state and instance ids.
 * The API sends only fileId; populateFile links the FileInfo the task's meta holds for it.
 */
@Parcelize
data class EmployeeTaskAttachment(
    val fileId: Int?,
    val type: String?,
    override val name: String?,
    override val originalFileName: String?,
    override val size: Long?,
    override val dateCreated: Date?,
    val isEsignature: Boolean?,
    val isRequired: Boolean?,
    val signableState: EsignatureState?,
    val workflowInstanceId: String?,
    val esignatureInstanceId: String?,
    override val folderName: String? = null,
    override var isInCurrentFolder: Boolean? = null,
    var fileInfo: FileInfo? = null,
) : BasicFileData, Parcelable {

    /** Links the file with this attachment's fileId; no match leaves fileInfo null. */
    fun populateFile(files: List<FileInfo>) {
        fileInfo = files.firstOrNull { fileId != null && it.id == fileId }
    }
}
