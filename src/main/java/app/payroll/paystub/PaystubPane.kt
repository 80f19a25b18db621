/*
 * Renders the paystub screen for a PaystubViewModel: a summary header, a divider and a tab bar on
 * the background colour, then one breakdown tab on the surface colour. The view model's state flow
 * feeds every child. The tab bar writes the chosen index into local state, and that index picks
 * which tab composable runs. Each tab's filter action calls refreshState on the view model.
 */
package app.payroll.paystub

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.views.LayoutStyle
import app.compose.views.horizontalLineDivider
import app.paystub.PaystubViewModel
import compose.basicviews.BambooTabBarCompose
import compose.basicviews.loadView
import compose.basicviews.ScrollMode
import theme2.Dimens
import theme2.LocalColors

/**
 * Paystub tab pane — shows a tabbed view of gross pay, taxes, deductions,
 * and net pay breakdowns.
 */
@Composable
fun PaystubPane(viewModel: PaystubViewModel) {
    // Keyed on viewModel, so the same lambda is reused across recompositions and is rebuilt only
    // when a different view model is passed in; loadView receives it as the refresh callback.
    val onStart =
        remember(viewModel) {
            { viewModel.loadPaystub(true) }
        }

    loadView(
        viewModel = viewModel,
        onRefresh = onStart,
    ) {
        // The lifecycle-aware collector observes the flow only while the lifecycle is at least
        // started, and each new state value recomposes this block.
        val state by viewModel.state.collectAsStateWithLifecycle()
        // Index into PaystubSection2.entries. It starts at 0, so the first entry's tab shows until
        // onTabChanged stores another value.
        var selectedTab by remember { mutableIntStateOf(0) }

        // Summary header + tab bar
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(LocalColors.current.background)
                    .padding(top = Dimens.spacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PaystubSummaryHeader(
                grossPay = state.takeHomePay,
                payPeriod = state.payPeriod,
            )

            horizontalLineDivider(
                LayoutStyle.CUSTOM,
                modifier = Modifier.padding(top = Dimens.spacing),
            )

            // Labels come from PaystubSection2 in declaration order, and the Int passed to
            // onTabChanged becomes the index matched by the branches below, so the enum order must
            // stay in step with those branches.
            BambooTabBarCompose(
                tabs =
                    PaystubSection2.entries.map { stringResource(it.resourceId) },
                icons = PaystubSection.entries.map { it.resourceId },
                mode = ScrollMode.FILL_WIDTH,
                onTabChanged = { selectedTab = it },
            )
        }

        // Tab content — only render the active tab
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(LocalColors.current.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Only the matching branch is composed. With four labels the index runs from 0 to 3,
            // and any other value composes nothing here. Example: picking the third label stores
            // 2, which shows TaxesTab.
            when (selectedTab) {
                0 -> {
                    NetPayTab(
                        grossEarnings = state.grossPay,
                        taxes = state.taxes,
                        deductions = state.deductions,
                        takeHomePay = state.takeHomePay,
                        accountText = state.accountTextList,
                        isFilterApplied = state.isYearToDate,
                        onFilterClick = { viewModel.refreshState() },
                    )
                }
                1 -> {
                    GrossPayTab(
                        totalGrossEarnings = state.grossPay,
                        taxableWages = state.taxableWages,
                        showFilter = state.isYearToDate,
                        onFilterClick = { viewModel.refreshState() },
                    )
                }
                2 -> {
                    TaxesTab(
                        totalTaxes = state.taxes,
                        taxTypes = state.taxTypes,
                        isYearToDate = state.isYearToDate,
                        onFilterClick = { viewModel.refreshState() },
                    )
                }
                3 -> {
                    DeductionsTab(
                        totalDeductions = state.deductions,
                        deductionTypes = state.deductionTypes,
                        showFilter = state.isYearToDate,
                        onFilterClick = { viewModel.refreshState() },
                    )
                }
            }
        }
    }
}
