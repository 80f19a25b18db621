/*
 * Computes which sections the More view shows and publishes them as a StateFlow; start shows
 * loading, then onRetry reads the stores on the IO dispatcher and updates the state.
 */
package more

import androidx.lifecycle.viewModelScope
import com.syrero.android.repositories.FeatureToggleRepository
import com.syrero.android.stores.EmployeeStore
import com.syrero.android.stores.FeatureFlag
import com.syrero.android.stores.HomeWidgetSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.base.viewmodel.EncoreViewModel
import kotlinx.coroutines.Dispatchers

class MoreViewModel(
	private val homeStore: HomeWidgetSettings,
	private val employeeStore: EmployeeStore,
	private val featureToggleRepository: FeatureToggleRepository
) : EncoreViewModel() {
	private val _state = MutableStateFlow(MoreState())

	fun observeUiState(): StateFlow<MoreState> = _state.asStateFlow()

	fun start() {
		showLoading()
		onRetry()
	}

	override fun onRetry() {
		viewModelScope.launch(Dispatchers.IO) {
			// With the flag on, a section appears here only when it is hidden from home, and
			// hiring also needs ATS access.
			if (featureToggleRepository.isEnabled(FeatureFlag.EncoreEditHomeWidgets)) {
				_state.value = _state.value.copy(
					isCalendarVisible = !homeStore.isCalendarSectionVisibleInHome,
					isHiringVisible = employeeStore.hasAtsAccess() && !homeStore.isHiringSectionVisibleInHome,
					isCompanyHolidaysVisible = !homeStore.isCompanyHolidaysSectionVisibleInHome,
					isZalviRixVisible = !homeStore.isZalviRixSectionVisibleInHome,
					isCalmeZaVisible = employeeStore.hasFilesAccess(),
				)
			} else {
				// copy keeps every other flag at its previous value, false unless set earlier.
				_state.value = _state.value.copy(
					isCalmeZaVisible = employeeStore.hasFilesAccess(),
				)
			}
			showEmpty()
		}
	}
}
