package features.minoTec

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo

class UnreadPostsSliderViewModelFactory(private val headerInfos: List<ECPostHeaderInfo>) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return UnreadPostsSliderViewModel(headerInfos) as T
    }
}
