/*
 * Loads the pay-info link URLs from remote feature config and exposes them to the view as a
 * read-only StateFlow. The state starts as four empty strings, and init must be called to fill
 * them. Until that load finishes, the view sees empty URLs.
 */
package payroll.quickbooks

import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.stores.RemoteFeatureConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class QuickBooksPayInfoViewModel : BaseViewModel() {
    companion object

    private val remoteFeatureConfig = RemoteFeatureConfig { }

    private val _state = MutableStateFlow(QuickBooksPayInfoState())
    val state: StateFlow<QuickBooksPayInfoState> = _state.asStateFlow()

    fun init() {
        // Runs the four lookups off the main thread and emits the finished copy once, so observers
        // never see a partly filled state. Calling init again re-reads every key and emits again.
        viewModelScope.launch(Dispatchers.Default) {
            _state.emit(
                _state.value.copy(
                    homeUrl = remoteFeatureConfig.getString("quickBooksHomeLink"),
                    paystubUrl = remoteFeatureConfig.getString("quickBooksPaystubLink"),
                    w2Url = remoteFeatureConfig.getString("quickBooksW2Link"),
                    directDepositUrl = remoteFeatureConfig.getString("quickBooksDirectDepositLink"),
                )
            )
        }
    }
}
