/*
 * Holds the filter screen's state in one StateFlow: the options, the selected filter and the
 * initial filter. onRefresh fills the options from CompanyDirectoryRepository. selectFilter
 * replaces the selection. hasFilterChanged compares the selection with the initial filter by
 * value, and the screen uses it to decide whether to apply the selection when leaving.
 */
package app.directory.filter

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.EncoreViewModel
import com.syrero.android.models.directory.DirectoryFilter
import com.syrero.android.repositories.CompanyDirectoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import result.Failure
import result.Success

class DirectoryFilterViewModel(
    private val companyDirectoryRepository: CompanyDirectoryRepository
) : EncoreViewModel() {

    private val _state = MutableStateFlow(DirectoryFilterState())
    val uiState: StateFlow<DirectoryFilterState> = _state.asStateFlow()

    /**
     * If no initial filter was recorded, any selection with a non-null value counts as a change.
     */
    fun hasFilterChanged() =
        uiState.value.initialFilter?.value != uiState.value.selectedFilter?.value

    fun onRefresh() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = companyDirectoryRepository.getDirectoryFilters()
            if (result is Success) {
                val data = result.data
                // With nothing selected yet, the "all" filter is selected and no initial filter is
                // recorded. With a selection, that selection becomes the baseline for
                // hasFilterChanged.
                if (uiState.value.selectedFilter == null) {
                    _state.update {
                        it.copy(
                            filterOptions = data,
                            selectedFilter = DirectoryFilter(null, null, "all", 0)
                        )
                    }
                } else {
                    _state.update {
                        it.copy(
                            filterOptions = data,
                            initialFilter = uiState.value.selectedFilter
                        )
                    }
                }
                showEmpty()
            }
            // On failure the options stay as they were, and the same empty state is shown as after
            // a success.
            if (result is Failure){
                val error = result.error
                showEmpty()
            }
        }
    }

    fun selectFilter(filter: DirectoryFilter) {
        _state.update {
            it.copy(selectedFilter = filter)
        }
    }

    override fun onRetry() {
        // showLoading comes first so the loading state is visible while the new fetch runs.
        showLoading()
        onRefresh()
    }
}
