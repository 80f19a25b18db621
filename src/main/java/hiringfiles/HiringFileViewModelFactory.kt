/*
 * Hands the ViewModel provider a HiringFileViewModel for the application id and file this factory
 * was built with, whatever class is asked for.
 */
package hiringfiles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.files.FileInfo

/** Builds the [HiringFileViewModel] of one file of an application. */
class HiringFileViewModelFactory(
    private val applicationId: Int,
    private val file: FileInfo
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * The cast to T is unchecked, so asking for another class fails only where the caller uses the
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = HiringFileViewModel(applicationId, file) as T
}
