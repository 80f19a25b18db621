/*
 * Ignores the requested class and always builds a TotalRewardsPdfViewModel from the stored file
 * info and employee ID, with an unchecked cast to T.
 */
package app.totalrewards2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.files.FileInfo

class TotalRewardsPdfViewModelFactory(
    private val fileInfo: FileInfo,
    private val employeeId: String
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TotalRewardsPdfViewModel(fileInfo, employeeId) as T
}
