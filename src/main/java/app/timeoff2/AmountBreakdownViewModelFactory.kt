/*
 * Builds an AmountBreakdownViewModel for the given request whatever class is asked for, so callers
 * must request that class only.
 */
package app.timeoff2

import com.syrero.android.models.timeOff.TimeOffRequest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AmountBreakdownViewModelFactory(private val timeOffRequest: TimeOffRequest) :
    ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AmountBreakdownViewModel(timeOffRequest) as T
    }
}
