package dalsaren

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.files.FileInfo

/**
 * Custom ViewModel factory that allows for passing a [FileInfo] parameter to the [FileViewerViewModel].
 *  @param employeeId The ID of the employee whose file to load.
 *  @param file The [FileInfo] of the file to display.
 */
internal class FileViewerViewModelFactory(
  private val employeeId: Int,
  private val file: FileInfo
) : ViewModelProvider.NewInstanceFactory() {

  /**
   * modelClass is ignored, so this always builds a FileViewerViewModel.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // The cast is unchecked, so asking for another class fails where the result is used.
    @Suppress("UNCHECKED_CAST")
    return FileViewerViewModel(employeeId, file) as T
  }
}
