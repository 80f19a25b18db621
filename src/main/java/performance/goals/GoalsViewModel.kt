/*
 * Holds Goals screen state seeded with the employee id; refresh and initial load both show
 * loading, then launch a coroutine that shows the empty state without calling the repository.
 */
package performance.goals

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.EncoreViewModel
import com.syrero.android.repositories.PerformanceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for Goals screen
 */
class GoalsViewModel(
    private val repository: PerformanceRepository,
    private val employeeId: String
) : EncoreViewModel() {

    private val _state = MutableStateFlow(
        GoalsState(
            employeeId = employeeId
        )
    )
    /**
     * A read-only view of _state; no code here changes it after construction.
     */
    val uiState: StateFlow<GoalsState> = _state

    fun refresh() {
        showLoading()
        viewModelScope.launch {
            showEmpty()
        }
    }

    override fun loadInitialData() {
        showLoading()
        viewModelScope.launch {
            showEmpty()
        }
    }
}
