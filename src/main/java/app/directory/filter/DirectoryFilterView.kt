/*
 * Shows the list of directory filters as a modal screen and hands the chosen filter back to
 * EmployeeDirectoryViewModel. DirectoryFilterScreen loads the options through
 * DirectoryFilterViewModel and seeds the selection from the directory's current filter.
 * DirectoryFilterView draws the scaffold and top bar. DirectoryFilterContent renders one row per
 * option. Taps only change the screen's own selection, and that selection is passed on when the
 * user leaves the screen.
 */
package app.directory.filter

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.viewmodel.ScaffoldViewModel
import app.base.viewmodel.ViewState
import app.directory.EmployeeDirectoryViewModel
import app.directory.R
import app.directory.exitIconResId
import app.encore.theme.EncoreTheme
import app.topappbar.EncoreTopAppBarState
import app.di4.EncoreView
import com.syrero.android.models.directory.DirectoryFilter
import org.koin.androidx.compose.koinViewModel

@Composable
private fun DirectoryFilterContent(
    state: DirectoryFilterState,
    onFilterSelected: (DirectoryFilter) -> Unit
) {
    LazyColumn(
        contentPadding = PaddingValues(EncoreTheme.spacing.medium),
    ) {
        val filterOptions = state.filterOptions
        items(
            items = filterOptions,
            key = { option -> option.value.orEmpty() },
            contentType = { null }
        ) { filter ->
            DirectoryFilterOptionView(
                modifier = Modifier.animateItem(),
                directoryFilter = filter,
                selected = state.selectedFilter?.value == filter.value,
                onSelected = onFilterSelected
            )
        }
    }
}

@Composable
fun DirectoryFilterScreen(
    scaffoldViewModel: ScaffoldViewModel,
    employeeDirectoryViewModel: EmployeeDirectoryViewModel = koinViewModel(),
    onNavBack: () -> Unit,
) {
    val vm = koinViewModel<DirectoryFilterViewModel>()

    val viewState = vm.state.collectAsStateWithLifecycle()

    val state = vm.uiState.collectAsStateWithLifecycle()

    // onRefresh only launches its fetch and returns. The selection below is therefore usually set
    // before the fetch finishes, and onRefresh then keeps it as the initial filter instead of
    // choosing the "all" default.
    LaunchedEffect(Unit) {
        vm.onRefresh()
        employeeDirectoryViewModel.filterState.value.currentFilter?.let {
            vm.selectFilter(it)
        }
    }

    DirectoryFilterView(
        scaffoldViewModel = scaffoldViewModel,
        state = state.value,
        viewState = viewState.value,
        onNavBack = {
            onNavBack()
            if (vm.hasFilterChanged()) {
                employeeDirectoryViewModel.applyFilter(state.value.selectedFilter)
            }
        },
        onFilterSelect = { vm.selectFilter(it) }
    )
}

@Composable
fun DirectoryFilterView(
    scaffoldViewModel: ScaffoldViewModel,
    state: DirectoryFilterState,
    viewState: ViewState,
    onNavBack: () -> Unit,
    onFilterSelect: (DirectoryFilter) -> Unit
) {
    val title = stringResource(R.string.title_filter)

    // Runs once per entry to this screen, so any loading indicator left by the previous screen is
    // cleared even before the options arrive.
    LaunchedEffect(Unit) {
        scaffoldViewModel.hideLoading()
    }

    EncoreView(
        viewState = viewState,
        backgroundColor = EncoreTheme.colors.background.surface,
        topAppBarState = EncoreTopAppBarState(
            isModal = true,
            title = title,
            leftIconResId = exitIconResId,
            onClickLeftIcon = { onNavBack() }
        )
    ) {
        DirectoryFilterContent(state, onFilterSelect)
    }
}
