/*
 * Builds a WellbeingSurveyViewModel from the survey args and returns it, via an unchecked cast,
 * for whatever view model class is requested.
 */
package h9

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboo.models.WellbeingSurveyArgs

class WellbeingSurveyViewModelFactory(private val args: WellbeingSurveyArgs) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return WellbeingSurveyViewModel(args) as T
    }
}
