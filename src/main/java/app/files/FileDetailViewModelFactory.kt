/*
 * Builds a file detail view model from the stored file info, type, id and name, whatever class is
 * requested, through an unchecked cast.
 */
package app.files

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.files.FileInfo

class FileDetailViewModelFactory(private val fileInfo: FileInfo, private val fileType : String, private val fileId: String,  private val fileName : String  ) : ViewModelProvider.NewInstanceFactory() {
  override fun <T: ViewModel> create(modelClass: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    return FileDetailViewModel(fileInfo, fileType, fileId, fileName) as T
  }
}
