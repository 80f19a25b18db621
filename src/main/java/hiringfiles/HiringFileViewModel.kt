/*
 * Fills in the FileViewerBase hooks for one file of one application. Each hook builds a request on
 * the application service from the application id and the file's id, and hands it to the download
 * repository with the LiveData that receives the result. The file's id must be set, or the !! in
 * every hook throws.
 */
package hiringfiles

import app.fileviewer.FileDownloadRepository
import app.fileviewer.FileViewerBase
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.models.files.FileInfo

/**
 * Fetches a file attached to a candidate's application (resume, cover letter, attachment) and its
 * preview when there is one.
 */
class HiringFileViewModel(
    private val applicationId: Int,
    requestedFile: FileInfo
) : FileViewerBase(requestedFile) {
    private val downloads = FileDownloadRepository()

    override fun onFileMissing() {
        downloads.downloadFile(
            ApiServiceFactory.getApplicationService().getFile(applicationId, requestedFile.id!!),
            requestedFile.filename, true, fileLiveData
        )
    }

    /**
     * Asks for the file's status rather than its content, so the answer goes to statusLiveData
     * instead of a file stream.
     */
    override fun onRetry() {
        downloads.requestFileStatus(
            ApiServiceFactory.getApplicationService().getFileStatus(applicationId, requestedFile.id!!),
            statusLiveData
        )
    }

    override fun onRefresh() {
        // A previewable file keeps its own name; otherwise the preview is saved under the label
        // plus ".preview", e.g. label "Resume" gives "Resume.preview".
        val fileName = if (isPreviewable) requestedFile.filename else requestedFile.label + ".preview"
        downloads.downloadFile(
            ApiServiceFactory.getApplicationService().getFilePreview(applicationId, requestedFile.id!!),
            fileName, isPreviewable, fileMediator
        )
    }
}
