/*
 * Loads one employee's performance overview and exposes it as a read-only StateFlow for the screen
 * to observe. Callers pick the employee with setEmployee, then call refreshAction. The fetch runs
 * in viewModelScope between startLoading and stopLoading, and only a successful result replaces
 * the stored overview.
 */
package app.performance

import accessibility.ConsumableEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.state.OutcomeState
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.performance.PerformanceOverview
import com.syrero.android.stores.EmployeeStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PerformanceOverviewViewModel : BaseViewModel() {

    private val repository: PerformanceRepository by lazy { PerformanceRepository() }

    val refreshEvent: MutableLiveData<ConsumableEvent<Unit>> by lazy {
        MutableLiveData<ConsumableEvent<Unit>>()
    }

    /**
     * Starts as the current employee. setEmployee overwrites it and turns a null id into an empty
     * string.
     */
    var employeeId: String = EmployeeStore.currentEmployeeId
        private set
    var firstName: String = ""
        private set

    private val overviewState = MutableStateFlow<PerformanceOverview?>(null)
    val overview: StateFlow<PerformanceOverview?> = overviewState.asStateFlow()

    fun setEmployee(id: String?, firstName: String?) {
        employeeId = id.orEmpty()
        this.firstName = firstName.orEmpty()
    }

    fun refreshAction(force: Boolean) {
        // Without force, a load starts only while no overview is stored, so later calls after a
        // successful non-null load do nothing.
        if (force || overview.value == null) {
            viewModelScope.launch {
                startLoading()
                val result = repository.getPerformanceOverviewSuspend(employeeId)
                when (result.status) {
                    OutcomeState.SUCCESS -> overviewState.emit(result.data)
                    // On error the previous overview stays in place and an alert is shown.
                    OutcomeState.ERROR -> showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                }
                stopLoading()
            }
        }
    }
}
