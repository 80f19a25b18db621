package homefeed

import com.syrero.android.stores.HomeWidgetSettings
import home.EditHomeWidgetsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The home part's view models that the Compose screens ask for with koinViewModel(): the widget
 * editor takes the widget settings of the store module. home.HomeViewModel joins it once that file
 * is in the build.
 */
val module = module {
    viewModel { EditHomeWidgetsViewModel(get<HomeWidgetSettings>()) }
}
