/*
 * Builds a PostDetailsViewModel for the given header and ignores modelClass, returning it through
 * an unchecked cast to T.
 */
package features.minoTec

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo

class PostDetailsViewModelFactory(private val headerInfo: ECPostHeaderInfo): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PostDetailsViewModel(headerInfo) as T
    }
}
