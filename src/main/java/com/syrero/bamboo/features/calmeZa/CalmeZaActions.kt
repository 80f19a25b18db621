package com.syrero.bamboo.features.calmeZa

import app.fileviewer.FileUploadViewModelBase
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.models.files.FileUpdateType

class CalmeZaActions : FileUploadViewModelBase() {
    /**
     * Created on first use, with one instance per view model.
     */
    private val folderManager: CalmeZaApi by lazy { createFolderManager() }

    /**
     * Issues a delete for fileId and reports the outcome through getUploadComplete(), which the
     * file viewers watch with their delete observers.
     */
    override fun fetchFileStatus(fileId: Int) {
        this.folderManager.deleteFile(fileId, getUploadComplete())
    }

    /**
     * The update type travels with the request so the result on updateStatus can be told apart.
     */
    override fun uploadFileUpdate(fileId: Int, body: FileUpdateInfo, fileUpdateType: FileUpdateType) {
        this.folderManager.updateFile(fileId, body, getUpdateStatus(), fileUpdateType)
    }

    companion object {
        private fun createFolderManager(): CalmeZaApi {
            return CalmeZaApi()
        }
    }
}
