/*
 * Loads one employee file for viewing, building on FileViewerBase's shared LiveData and loading
 * state. Each override calls startLoading before it hands the request to EmployeeFileRepository,
 * which posts into the base class's mediator or LiveData.
 */
package app.review.files

import app.fileviewer.FileViewerBase
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.models.files.FileInfo
import employee.files.EmployeeFileRepository

class FileActionsViewModel(
        private val employeeId: String,
        requestedFile: FileInfo
) : FileViewerBase( requestedFile) {

    /**
     * toInt throws NumberFormatException when employeeId is not numeric, so a bad id fails while
     * the view model is being built.
     */
    private val fileClient = EmployeeFileRepository(employeeId.toInt())

    override fun onFileMissing() {
        startLoading()
        // requestedFile.id must not be null; otherwise the !! throws NullPointerException.
        fileClient.getFile( requestedFile.id!!, requestedFile.filename, true, fileMediator)
    }

    override fun onRetry() {
        startLoading()
        fileClient.getFileStatus( requestedFile.id!!, statusLiveData)
    }

    override fun onRefresh() {
        startLoading()
        // Previewable files keep their own file name; other files use their label, a dot and an
        // extension taken from a string resource.
        val fileName = if (isPreviewable) {
            requestedFile.filename
        } else {
            requestedFile.label + "." + BambooApplication.appContext().getString(2132017910)
        }
        fileClient.getFilePreview(requestedFile.id!!, fileName, isPreviewable, fileLiveData)
    }

}
