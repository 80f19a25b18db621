/*
 * Renders a screen that lists review periods in two sections and reports which period the user
 * picks. The pane collects two flows from the view model: a view state that drives the scaffold
 * and the refreshing flag, and a picker state that holds the current list, the past list and the
 * selected id. Taps pass first to the view model's selectPeriod and then to the caller's callback,
 * and pull-to-refresh calls refresh on the same view model. Each row builds its date text and
 * subtitle from its period, and a row is marked as selected when its id equals the state's
 * selectedId.
 */
package app.performance.periodpicker

import com.syrero.bamboo.R
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.base.viewmodel.ScaffoldViewModel
import app.base.viewmodel.ViewState
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRow
import app.di4.EncoreView
import app.calendar2.CalendarUtils
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.encore.theme.companyColorStrong
import app.topappbar.EncoreTopAppBarState
import com.syrero.android.models.performance.assessments.ReviewPeriodDetail
import encore.components.images.EncoreIcon
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ui.pulltorefresh.PullToRefreshLazyColumn

/**
 * Review Period Picker Pane.
 *
 * Displays up to two sections of review periods, each with its own header.
 * The second section is only shown if it has periods.
 */
@Composable
internal fun ReviewPeriodPickerPane(
    employeeId: String? = null,
    selectedId: String? = null,
    scaffoldViewModel: ScaffoldViewModel? = null,
    onBack: () -> Unit = {},
    onPeriodSelected: (String) -> Unit = {},
    viewModel: ReviewPeriodPickerViewModel = koinViewModel(
        // Falls back to "0" when no employee id is given
        parameters = { parametersOf(employeeId ?: "0", selectedId) }
    )
) {
    // encoreViewState feeds EncoreView and the refreshing flag, and state feeds the list. Each
    // emission from either flow recomposes the pane.
    val encoreViewState by viewModel.state.collectAsState()
    val state by viewModel.uiState.collectAsState()

    // Hide the scaffold's loading indicator and load the periods once
    LaunchedEffect(Unit) {
        scaffoldViewModel?.hideLoading()
        viewModel.refresh()
    }

    // The state is rebuilt on each recomposition, with onBack wired to the left arrow icon.
    val topBarState = createPickerTopBarState(onBack = onBack)

    EncoreView(
        viewState = encoreViewState,
        backgroundColor = EncoreTheme.colors.background.surface,
        topAppBarState = topBarState
    ) {
        // The view model receives the id before the caller's callback runs, and both get the same
        // id.
        ReviewPeriodPickerContent(
            viewState = encoreViewState,
            state = state,
            onRefresh = { viewModel.refresh() },
            onPeriodSelected = { periodId: String ->
                viewModel.selectPeriod(periodId)
                onPeriodSelected(periodId)
            }
        )
    }
}

@Composable
private fun createPickerTopBarState(onBack: () -> Unit): EncoreTopAppBarState {
    return EncoreTopAppBarState(
        title = stringResource(R.string.review_period_picker_title),
        leftIconResId = R.drawable.ic_arrow_back,
        onClickLeftIcon = onBack
    )
}

@Composable
private fun ReviewPeriodPickerContent(
    viewState: ViewState,
    state: PeriodPickerState,
    onRefresh: () -> Unit,
    onPeriodSelected: (String) -> Unit
) {
    // Only ViewState.Refreshing shows the pull indicator. Any other view state leaves isRefreshing
    // false.
    val isRefreshing = viewState is ViewState.Refreshing
    val background = EncoreTheme.colors.background.surface

    PullToRefreshLazyColumn(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        background = background
    ) {
        addPeriodItems(state, onPeriodSelected)
    }
}

/**
 * Items are emitted in a fixed order: current header and rows, then spacer, optional divider, past
 * header and rows. If both lists are empty, nothing is emitted and the column is blank.
 */
private fun LazyListScope.addPeriodItems(
    state: PeriodPickerState,
    onPeriodSelected: (String) -> Unit
) {
    // First section
    if (state.current.isNotEmpty()) {
        item {
            SectionHeader(
                title = stringResource(R.string.manager_review_periods),
                iconRes = R.drawable.ic_manager_review
            )
        }
        // The last row gets no divider. With three periods, lastIndex is 2, so rows 0 and 1 show a
        // divider and row 2 does not.
        items(state.current.size) { index: Int ->
            val period = state.current[index]
            // A period whose id is null still renders, but tapping it does nothing because the let
            // block is skipped.
            ReviewPeriodRow(
                period = period,
                isSelected = period.id == state.selectedId,
                onClick = {
                    period.id?.let { periodId ->
                        onPeriodSelected(periodId)
                    }
                },
                showDivider = index < state.current.lastIndex
            )
        }
    }

    // Second section, only shown if it has periods
    if (state.past.isNotEmpty()) {
        // The spacer is added even when the current list is empty, so a past-only screen starts
        // with 16dp of blank space.
        item {
            Spacer(modifier = Modifier.height(16.dp))
        }
        // Separates the two sections when both are shown
        if (state.current.isNotEmpty()) {
            item {
                HorizontalDivider()
            }
        }
        item {
            SectionHeader(
                title = stringResource(R.string.self_review_periods),
                iconRes = R.drawable.ic_self_review
            )
        }
        // The same divider rule applies here. Only the last past row omits its divider.
        items(state.past.size) { index: Int ->
            val period = state.past[index]
            ReviewPeriodRow(
                period = period,
                isSelected = period.id == state.selectedId,
                onClick = {
                    period.id?.let { periodId ->
                        onPeriodSelected(periodId)
                    }
                },
                showDivider = index < state.past.lastIndex
            )
        }
    }
}

@Composable
private fun ReviewPeriodRow(
    period: ReviewPeriodDetail,
    isSelected: Boolean,
    onClick: () -> Unit,
    showDivider: Boolean = true
) {
    // When endDate is present, both dates go through the range format string, and a missing
    // startDate becomes an empty string in the first slot. Without endDate, the row shows only the
    // formatted start date, or an empty string when that is also null.
    val dateRange: String = if (period.endDate != null) {
        val start = period.startDate?.let { CalendarUtils.formatMonthDay(it) } ?: ""
        val end = period.endDate?.let { CalendarUtils.formatMonthDay(it) } ?: ""
        stringResource(R.string.period_date_range_format, start, end)
    } else {
        period.startDate?.let { CalendarUtils.formatMonthDay(it) } ?: ""
    }

    // The configuration name takes precedence. The skipped label is used only when the name is
    // null or empty and skipped is exactly true. A null or false skipped gives null, which orEmpty
    // turns into an empty secondary line.
    val subtitleText: String? = when {
        !period.reviewCycleConfigurationName.isNullOrEmpty() -> {
            period.reviewCycleConfigurationName
        }
        period.skipped == true -> {
            stringResource(R.string.review_period_skipped)
        }
        else -> null
    }

    // The two padding calls stack: medium spacing on both sides, then medium spacing below.
    EncoreActionRow(
        modifier = Modifier
            .padding(horizontal = EncoreTheme.spacing.medium)
            .padding(bottom = EncoreTheme.spacing.medium),
        middle = MiddleActionRowConfig.TextContent(
            primary = dateRange,
            secondary = subtitleText.orEmpty()
        ),
        right = if (isSelected) {
            // The checkbox is disabled and only marks the selected row. Taps go to the row's own
            // click handler, and unselected rows have no trailing element.
            ActionRowConfig2.Checkbox(isChecked = true, isEnabled = false)
        } else {
            null
        },
        showDivider = showDivider,
        onClick = onClick
    )
}

@Composable
private fun SectionHeader(
    title: String,
    @DrawableRes iconRes: Int
) {
    // The company colour is read once here and used only to tint the header icon.
    val companyColor = companyColorStrong()

    Row(
        modifier = Modifier.padding(EncoreTheme.spacing.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        EncoreIcon(
            iconRes = iconRes,
            modifier = Modifier.padding(end = EncoreTheme.spacing.small),
            size = IconSize.LARGE_24,
            color = companyColor
        )
        Text(text = title, style = MaterialTheme.typography.titleSmall)
    }
}
