/*
 * Registers a Koin module with one view-model factory that builds MoreViewModel.
 */
package di.viewmodel

import com.syrero.android.repositories.FeatureToggleRepository
import com.syrero.android.stores.EmployeeStore
import more.MoreViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel {
        // Both stores are resolved from the Koin container, while the toggle repository comes from
        // its shared instance instead of being injected.
        MoreViewModel(
            homeStore = get(),
            employeeStore = get<EmployeeStore>(),
            featureToggleRepository = FeatureToggleRepository.instance
        )
    }
}
