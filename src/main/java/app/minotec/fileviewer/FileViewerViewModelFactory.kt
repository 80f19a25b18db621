/*
 * Builds a MinoTecFileViewerFragmentViewModel from the file and postId given at construction,
 * whatever modelClass is requested, so callers must ask for that class or one of its supertypes.
 */
package app.minotec.fileviewer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.minoTec.ECComponentFile

class FileViewerViewModelFactory(
    private val file: ECComponentFile,
    private val postId: String
): ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MinoTecFileViewerFragmentViewModel(file, postId) as T
    }
}
