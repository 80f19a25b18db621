/*
 * Connects the shared file viewer base to CalmeZaApi downloads. A missing file triggers a full
 * download into fileMediator, retry reloads the status into statusLiveData, and refresh downloads
 * a preview into fileLiveData. Each path shows loading first and needs requestedFile and its id to
 * be non-null.
 */
package calmeza.viewer

import app.fileviewer.FileViewerBase
import com.syrero.bamboo.features.calmeZa.CalmeZaApi
import com.syrero.bamboodata.models.files.FileInfo

class CompanyFileViewerViewModel(requestedFile: FileInfo) : FileViewerBase(requestedFile) {

    private val fileRepository: CalmeZaApi = CalmeZaApi()

    override fun onFileMissing() {
        showLoading()

        val requestedFileId = requestedFile!!.id!!
        fileRepository.downloadFile(
            fileId = requestedFileId,
            filename = requestedFile.filename,
            filenameIncludesExt = true,
            liveData = fileMediator
        )
    }

    override fun onRetry() {
        showLoading()
        val requestedFileId = requestedFile!!.id!!
        fileRepository.loadFileStatus(requestedFileId, statusLiveData)
    }

    override fun onRefresh() {
        showLoading()
        // Previewable files keep their own filename with its extension. Other files use the label
        // plus ".preview", passed as not including an extension.
        val fileName = if (isPreviewable) {
            requestedFile!!.filename
        } else {
            requestedFile!!.label + ".preview"
        }

        val requestedFileId = requestedFile!!.id!!
        fileRepository.downloadFilePreview(
            fileId = requestedFileId,
            filename = fileName,
            filenameIncludesExt = isPreviewable,
            liveData = fileLiveData
        )
    }
}
