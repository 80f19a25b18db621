/*
 * Builds a CompanyFileViewerViewModel bound to one FileInfo. create ignores modelClass and casts
 * the result to the requested type without a check.
 */
package calmeza.viewer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.files.FileInfo

class CompanyFileViewerViewModelFactory constructor(private val file: FileInfo) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CompanyFileViewerViewModel(file) as T
    }
}
