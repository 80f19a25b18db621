/*
 * Reuses the document review screen to upload a picked file as a task attachment. The navigation
 * arguments carry upload options, which must be the task-attachment kind, and the upload goes
 * through UploadManager under that task's id.
 */
package com.syrero.bamboo.features.inbox.taskDetail

import android.net.Uri
import androidx.navigation.fragment.navArgs
import app.task.TaskAttachmentReviewFragmentArgs
import app.upload.UploadManager
import com.syrero.bamboo.common.files.DocumentReviewFragment
import com.syrero.bamboo.models.FileUploadOptions

class TaskAttachmentReviewFragment : DocumentReviewFragment() {
    private val args: TaskAttachmentReviewFragmentArgs by navArgs()
    /**
     * The cast throws ClassCastException if the options are any other kind.
     */
    private val taskAttachment: FileUploadOptions.TaskAttachment
        get() = args.options as FileUploadOptions.TaskAttachment

    /**
     * Only the title and file are sent. The category and folderName values are ignored, which
     * matches the disabled folder picker.
     */
    override fun upload(category: String, title: String, fileUri: Uri, folderName: String) {
        UploadManager.uploadTaskAttachment(taskAttachment.taskId.toString(), title, fileUri)
    }

    override fun isFolderPickerEnabled(): Boolean {
        return false
    }
}
