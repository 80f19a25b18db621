package homefeed

import com.syrero.android.repositories.FeatureToggleRepository
import com.syrero.android.stores.HomeWidgetSettings
import home.EditHomeWidgetsViewModel
import home.HomeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The home part's view models that the Compose screens ask for with koinViewModel(): the widget
 * editor takes the widget settings of the store module; the home pane's view model the repositories,
 * stores and the feature toggles.
 */
val module = module {
    viewModel { EditHomeWidgetsViewModel(get<HomeWidgetSettings>()) }
    viewModel {
        HomeViewModel(get(), get(), get(), get(), get(), get(), get(), FeatureToggleRepository.instance)
    }
}
