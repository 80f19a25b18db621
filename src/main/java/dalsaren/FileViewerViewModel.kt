package dalsaren

import app.fileviewer.FileViewerBase
import com.syrero.bamboodata.models.files.FileInfo
import employee.files.EmployeeFileRepository

/**
 * ViewModel that fetches a previously uploaded employee file, and fetches the file preview if one exists.
 *  @param employeeId The ID of the employee whose file to load.
 *  @param requestedFile The [FileInfo] of the file to display.
 */
internal class FileViewerViewModel(
  employeeId: Int,
  requestedFile: FileInfo
) : FileViewerBase(requestedFile) {
  /**
   * All file requests below are scoped to this employee.
   */
  private val fileRepository = EmployeeFileRepository(employeeId)

  override fun onFileMissing() {
    // Every call uses requestedFile.id!!, so a FileInfo with a null id throws here.
    fileRepository.getFile(requestedFile.id!!, requestedFile.filename, true, fileMediator)
  }

  override fun onRetry() {
    fileRepository.getFileStatus(requestedFile.id!!, statusLiveData)
  }

  override fun onRefresh() {
    // Non-previewable files request a derived name, e.g. label "Contract" gives
    // "Contract.preview".
    val fileName = if (isPreviewable) requestedFile.filename else requestedFile.label + ".preview"
    fileRepository.getFilePreview(requestedFile.id!!, fileName, isPreviewable, fileLiveData)
  }
}
