/*
 * Lets a debug screen read and flip feature flags. onRetry rebuilds the state from
 * FeatureFlag.entries and the repository, and saveFeatureToggle writes through the repository.
 */
package app.encore.debug

import app.base.viewmodel.EncoreViewModel
import com.syrero.android.repositories.FeatureToggleRepository
import com.syrero.android.stores.FeatureFlag
import com.syrero.bamboodata.stores.CompanyStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Exposes every feature flag, which of them are enabled, and the company's release level.
 */
class FeatureToggleViewModel : EncoreViewModel() {

  private val _state = MutableStateFlow(FeatureToggleState())
  val uiState = _state.asStateFlow()

  private val repository = FeatureToggleRepository.instance

  /**
   * This only writes to the repository, so uiState keeps the old enabled list until onRetry runs
   * again.
   */
  fun saveFeatureToggle(featureToggle: FeatureFlag) {
    repository.toggle(featureToggle)
  }

  override fun onRetry() {
    _state.update { current ->
      val featureToggleDataList = FeatureFlag.entries.map {
        // Each entry takes the default backendReleaseLevel, Unknown, so no backend level is shown.
        FeatureToggleData(it)
      }

      // The result keeps the declaration order of FeatureFlag.entries.
      val enabledFeatureToggles = FeatureFlag.entries.filter {
        repository.isEnabled(it)
      }

      current.copy(
        featureToggleDataList = featureToggleDataList,
        enabledFeatureToggles = enabledFeatureToggles,
        companyReleaseLevel = CompanyStore.getReleaseLevel()
      )
    }
  }
}
