/*
 * Builds an EnpsRatingViewModel from the token, survey id and source in EnpsArgs, and casts it to
 * whatever class is requested.
 */
package enps

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboo.models.EnpsArgs

class EnpsRatingViewModelFactory(private val args: EnpsArgs) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return EnpsRatingViewModel(args.token, args.surveyId, args.source) as T
    }

}
