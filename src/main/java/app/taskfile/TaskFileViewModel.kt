/*
 * Ties the shared file-upload view model to one task: fetchFileStatus passes the constructor's
 * task id, the file id and getUploadComplete() to the repository's deleteFile call.
 */
package app.taskfile

import app.fileviewer.FileUploadViewModelBase
import app.inbox.InboxRepository
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.models.files.FileUpdateType

class TaskFileViewModel(private val taskId: Int): FileUploadViewModelBase() {
    /**
     * Built on first access.
     */
    private val api: InboxRepository by lazy { createApi() }

    private fun createApi() = InboxRepository()

    override fun uploadFileUpdate(fileId: Int, body: FileUpdateInfo, fileUpdateType: FileUpdateType) {
        // Intentionally does nothing for task files.
    }

    override fun fetchFileStatus(fileId: Int) {
        api.deleteFile(taskId, fileId, getUploadComplete())
    }
}
