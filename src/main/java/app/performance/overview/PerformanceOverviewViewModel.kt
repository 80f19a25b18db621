/*
 * Loads one employee's performance overview from the repository on the IO dispatcher and publishes
 * it through a StateFlow. Loading, empty and error display go through the base view model's
 * helpers. A successful load copies both the overview and the employee id into the state. A
 * failure leaves the previous state untouched and only reports the message.
 */
package app.performance.overview

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.EncoreViewModel
import result.Failure
import result.Success
import com.syrero.android.repositories.PerformanceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PerformanceOverviewViewModel(
    private val employeeId: String,
    private val repository: PerformanceRepository,
) : EncoreViewModel() {

    private val _state: MutableStateFlow<PerformanceOverviewState> =
        MutableStateFlow(
            PerformanceOverviewState()
        )
    val uiState: StateFlow<PerformanceOverviewState> = _state

    fun refresh() {
        // Only refresh shows loading before the load starts; loadInitialData itself never calls
        // showLoading.
        showLoading()
        loadInitialData()
    }

    override fun loadInitialData() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = repository.getPerformanceOverview(employeeId)) {
                is Success -> {
                    _state.update {
                        it.copy(overview = result.data, employeeId = employeeId)
                    }
                    showEmpty()
                }
                is Failure -> {
                    showErrorMessage(result.error.message)
                }
            }
        }
    }
}
