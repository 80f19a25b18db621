/*
 * Satisfies the file upload view model base while ignoring every status fetch and update upload,
 * for callers that need a listener but no effect.
 */
package app.files

import app.fileviewer.FileUploadViewModelBase
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.models.files.FileUpdateType

class EmptyFileUpdateListener : FileUploadViewModelBase() {
  override fun fetchFileStatus(fileId: Int) {
    /* do nothing */
  }

  override fun uploadFileUpdate(
    fileId: Int,
    body: FileUpdateInfo,
    fileUpdateType: FileUpdateType
  ) {
    /* do nothing */
  }
}
