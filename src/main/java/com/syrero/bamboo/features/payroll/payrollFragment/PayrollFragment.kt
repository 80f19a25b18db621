package com.syrero.bamboo.features.payroll.payrollFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.stores.EmployeeStore
import compose.basicviews.BambooBaseLoadView
import compose.basicviews.EmptyStateViewConfig
import employee.details.EmployeeDetailsDirections
import payroll.PayrollComposableSingletons
import payroll.PayrollViewModel
import prinoLix.paystubItems
import theme2.AppTheme

class PayrollFragment : BaseFragment() {

    @Composable
    private fun PayrollViewContainer() {
        BambooBaseLoadView.loadView(
                emptyStateViewConfig = EmptyStateViewConfig(R.string.payroll_empty_title, R.string.payroll_empty_message, R.drawable.img_empty_payroll),
                viewModel = getViewModel(),
                onClickAction = { refresh(true) }
        ) {
            // Collection pauses while the lifecycle is below STARTED.
            val state = getViewModel().getUiState().collectAsStateWithLifecycle()
            LazyColumn(modifier = Modifier.fillMaxSize()) {

                // Top Spacer
                item(content = PayrollComposableSingletons.getTopSpacer())

                item {
                    PayrollTabContent(state)
                }

                // First Section
                if (EmployeeStore.isTraxPayrollEnabled()) {
                    // First Section & Header
                    item(content = PayrollComposableSingletons.getFirstSectionHeader())

                    item {
                        TraxPayrollSection(state)
                    }
                }

                // Paystubs Section
                // Second Section & Header
                item(content = PayrollComposableSingletons.getSecondSectionHeader())

                // Only the paystub rows depend on the list; the section header above is always
                // emitted, even when there are no paystubs.
                if (state.value.paystubList.isNotEmpty()) {
                    paystubItems(paystubs = state.value.paystubList, onClick = { paystub ->
                        val action = EmployeeDetailsDirections.paystubAction(
                                (paystub.payStubId ?: 0).toString(),
                                paystub.type ?: ""
                        )
                        findNavController().navigate(action)
                    })
                }

                // Bottom spacer
                item(content = PayrollComposableSingletons.getBottomSpacer())
            }
        }
    }

    override fun refresh(force: Boolean) = getViewModel().requestData(force)

    override fun getPlaceholder(): Nothing? = null

    override fun getPresenter(): BaseViewModel = getViewModel()

    /**
     * Called on every access, but ViewModelProvider scoped to this fragment returns the same
     * PayrollViewModel each time, so refresh and the UI share one state.
     */
    private fun getViewModel() = ViewModelProvider(this).get(PayrollViewModel::class.java)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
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
        bindFragment()
    }
}
