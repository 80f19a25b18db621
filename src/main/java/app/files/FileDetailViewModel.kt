/*
 * Feeds a file viewer with a payroll document. When the base viewer reports the file missing, it
 * shows loading and has a payroll repository download the document by type, id and name into the
 * shared file mediator. A retry does not download again; it posts a ready status instead.
 */
package app.files

import app.data.state.Resource2
import app.fileviewer.FileViewerBase
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.files.FileStatusInfo
import java.util.Date

class FileDetailViewModel(fileInfo: FileInfo, private val fileType : String, private val fileId: String,  private val fileName : String  ) : FileViewerBase( fileInfo) {

  //region Members

  private val helperLazy: Lazy<PayrollRepository> =
      lazy { createHelper() }
  /**
   * The repository is built on first access, so it is only created once onFileMissing runs.
   */
  private val helper: PayrollRepository
    get() = helperLazy.value

  //endregion

  //region Init
  private fun createHelper(): PayrollRepository {
    return PayrollRepository()
  }
  //endregion

  //region File Viewer Base Methods
  override fun onFileMissing() {
    showLoading()
    helper.downloadPaystubDocument(fileType, fileId, fileName, fileMediator)
  }

  override fun onRetry() {
    // Posts a success status with id 0 and the current time rather than repeating the download.
    statusLiveData.postValue(Resource2.success(FileStatusInfo(0, "isReady", Date())))
  }
  //endregion
}
