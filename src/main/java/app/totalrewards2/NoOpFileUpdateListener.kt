/*
 * File upload view model whose status-fetch and upload overrides are empty, so calls through it
 * neither query nor send anything.
 */
package app.totalrewards2

import app.fileviewer.FileUploadViewModelBase
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.models.files.FileUpdateType

class NoOpFileUpdateListener : FileUploadViewModelBase() {
    override fun fetchFileStatus(fileId: Int) {
        // Do nothing.
    }

    override fun uploadFileUpdate(fileId: Int, body: FileUpdateInfo, fileUpdateType: FileUpdateType) {
        // Do nothing.
    }
}
