/*
 * Builds a FileActionsViewModel from an employee id and a FileInfo given at construction.
 */
package app.review.files

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.files.FileInfo

class FileActionsViewModelFactory(private val employeeId: String,
                                  private val file: FileInfo): ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, and the cast to T is unchecked, so a request for another class
        // fails only where the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        return FileActionsViewModel(employeeId, file) as T
    }
}
