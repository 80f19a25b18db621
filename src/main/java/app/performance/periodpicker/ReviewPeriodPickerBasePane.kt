package app.performance.periodpicker

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.base.viewmodel.ScaffoldViewModel
import app.components.actionrow.EncoreActionRow
import app.components.actionrow.MiddleActionRowConfig
import app.di4.EncoreView
import app.topappbar.EncoreTopAppBarState
import com.syrero.bamboo.R
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The review period picker the assessments graph (AssessmentsNavigation) registers, as far as its
 * screen is built: the employee's current and past periods, a tap picks one. The full pane,
 * ReviewPeriodPickerPane.kt with its sections, is kept out of the build (see the README); this
 * file goes once ReviewPeriodPickerPane.kt is brought in.
 */
@Composable
fun ReviewPeriodPickerPane(
    employeeId: String? = null,
    selectedId: String? = null,
    scaffoldViewModel: ScaffoldViewModel? = null,
    onBack: () -> Unit = {},
    onPeriodSelected: (String) -> Unit = {},
) {
    val viewModel: ReviewPeriodPickerViewModel = koinViewModel(parameters = { parametersOf(employeeId ?: "0", selectedId) })
    val state by viewModel.uiState.collectAsState()
    val viewState by viewModel.state.collectAsState()
    LaunchedEffect(Unit) {
        scaffoldViewModel?.hideLoading()
        viewModel.refresh()
    }
    EncoreView(
        viewState = viewState,
        topAppBarState = EncoreTopAppBarState(
            title = stringResource(R.string.assessment_title),
            leftIconResId = R.drawable.ic_back,
            onClickLeftIcon = onBack,
        ),
    ) {
        LazyColumn {
            items((state.current + state.past).size) { index ->
                val period = (state.current + state.past)[index]
                EncoreActionRow(
                    middle = MiddleActionRowConfig.OneStory(period.reviewCycleConfigurationName.orEmpty()),
                    onClick = { period.id?.let(onPeriodSelected) },
                )
            }
        }
    }
}
