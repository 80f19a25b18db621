/*
 * Renders the payroll tab in Compose: year-to-date totals, a tax documents section shown only when
 * EmployeeStore reports the company payroll enabled, and the paystub list, each paystub opening
 * its PDF. onCreateView hosts the content in a ComposeView, and onViewCreated starts the first
 * load through refreshAction. Data comes from PayrollViewModel, whose uiState the container
 * collects with lifecycle awareness. The loadView refresh callback calls refresh(true), which
 * forces requestData. Taps on paystubs and documents navigate with the fragment's NavController.
 */
package com.syrero.bamboo.features.payroll.payrollFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.stores.EmployeeStore
import compose.basicviews.loadView
import compose.basicviews.EmptyStateViewConfig
import employee.details.EmployeeDetailsDirections
import payroll.PayrollComposableSingletons
import payroll.PayrollTabState
import payroll.PayrollViewModel
import payroll.taxdocuments.ui.PayInfoTaxDocumentsRow
import prinoLix.YTDTotals
import prinoLix.paystubItems
import theme2.AppTheme

class PayrollFragment : BaseFragment() {

    @Composable
    private fun PayrollViewContainer() {
        // loadView gets the view model, an empty state with the payroll title, message and image,
        // and a refresh callback that forces a reload.
        loadView(
                emptyState = EmptyStateViewConfig(R.string.payroll_empty_title, R.string.payroll_empty_message, R.drawable.img_empty_payroll),
                viewModel = getViewModel(),
                onRefresh = { refresh(true) }
        ) {
            // Collected with lifecycle awareness, so the list recomposes each time the view model
            // publishes a new PayrollTabState.
            val state = getViewModel().uiState.collectAsStateWithLifecycle()
            LazyColumn(modifier = Modifier.fillMaxSize()) {

                // Top Spacer
                item(content = PayrollComposableSingletons.topSpacer)

                item {
                    PayrollTabContent(state)
                }

                // First Section
                if (EmployeeStore.isTraxPayrollEnabled()) {
                    // First Section & Header
                    item(content = PayrollComposableSingletons.firstSectionHeader)

                    item {
                        TraxPayrollSection(state)
                    }
                }

                // Paystubs Section
                // Second Section & Header
                item(content = PayrollComposableSingletons.secondSectionHeader)

                // With no paystubs only the section header shows. Each paystub navigates with its
                // id as a string and its type; a null id becomes "0" and a null type an empty
                // string.
                if (state.value.paystubList.isNotEmpty()) {
                    paystubItems(list = state.value.paystubList, onClick = { paystub ->
                        val action = EmployeeDetailsDirections.paystubAction(
                                (paystub.payStubId ?: 0).toString(),
                                paystub.type ?: ""
                        )
                        findNavController().navigate(action)
                    })
                }

                // Bottom spacer
                item(content = PayrollComposableSingletons.bottomSpacer)
            }
        }
    }

    /**
     * The year-to-date totals: net pay, taxes and deductions with their shares of the gross pay,
     * next to the gross pay chart.
     */
    @Composable
    private fun PayrollTabContent(state: State<PayrollTabState>) {
        val tabState = state.value
        Column {
            // Every label arrives already formatted in the state, so nothing is computed here.
            YTDTotals(
                netValueLabel = tabState.netValueLabel,
                netPercentageLabel = tabState.netPercentageLabel,
                taxValueLabel = tabState.taxValueLabel,
                taxPercentageLabel = tabState.taxPercentageLabel,
                deductionsValueLabel = tabState.deductionsValueLabel,
                deductionsPercentageLabel = tabState.deductionsPercentageLabel,
                grossPayValueLabel = tabState.grossPayValueLabel,
                grossPercentages = tabState.grossPercentages,
            )
        }
    }

    /**
     * The tax documents of the company's own payroll: the latest document opens in the file
     * viewer, and See all opens the list of every document.
     */
    @Composable
    private fun TraxPayrollSection(state: State<PayrollTabState>) {
        val tabState = state.value
        // isLastRow takes isOnlyDocument from the state, and showSeeAll decides whether the See
        // all link is offered.
        PayInfoTaxDocumentsRow(
            noDocuments = tabState.showDocumentsEmptyState,
            data = tabState.taxDocumentData,
            showSeeAll = tabState.showSeeAllDocuments,
            isLastRow = tabState.isOnlyDocument,
            onFileClicked = { file -> findNavController().navigate(NavDirections.fileInfoAction(file)) },
            seeAllNavigation = { findNavController().navigate(R.id.taxDocumentsFragment) }
        )
    }

    /**
     * Forwards to the view model; the loadView refresh callback passes true.
     */
    override fun refresh(force: Boolean) = getViewModel().requestData(force)

    fun getPlaceholder(): Nothing? = null

    fun getPresenter(): BaseViewModel = getViewModel()

    /**
     * ViewModelProvider scoped to this fragment returns the same PayrollViewModel on every call,
     * so each getViewModel() in the composables reads one shared instance.
     */
    override fun getViewModel(): PayrollViewModel = ViewModelProvider(this).get(PayrollViewModel::class.java)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // No XML layout is inflated; AppTheme wraps the container so the payroll composables draw
        // with the app theme.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    PayrollViewContainer()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base setup, once the view exists; refreshAction comes from BaseFragment.
        refreshAction()
    }
}
