package payroll.taxdocuments.ui

import app.fileviewer.FileUploadViewModelBase
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.models.files.FileUpdateType

/**
 * No-op [FileUploadViewModelBase] for callers that neither fetch file status nor upload file updates.
 */
class EmptyFileUpdateListener : FileUploadViewModelBase() {
    /**
     * Any file id is accepted and ignored, and no status or upload result is ever produced.
     */
    override fun fetchFileStatus(fileId: Int) { }
    override fun uploadFileUpdate(fileId: Int, body: FileUpdateInfo, fileUpdateType: FileUpdateType) { }
}
