/*
 * Lists the employees from the navigation arguments' timeSheetEmployeeInfo and closes when the
 * button is pressed. restoreState copies that wrapper into employeeInfoWrapper, and onViewCreated
 * builds a TimeSheetEmployeeAdapter from its items. So restoreState has to run before
 * onViewCreated for the list to get an adapter.
 */
package com.syrero.bamboo.features.timeTracking.forgotClockOut

import activity.setNavigationCloseIcon
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.timesheet.approval.MultiEmployeeApprovalFragmentArgs
import app.timesheet.approval.TimeSheetEmployeeAdapter
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.models.timeTracking.TimeSheetEmployeeInfoWrapper
import app.ui.binding.RecyclerListBinding2 as MultiEmployeeApprovalFragmentBinding
import activity.getMainActivity
import app.util.viewBinding

class MultiEmployeeApprovalFragment : BaseFragment() {
    /**
     * Holds the navigation arguments; only timeSheetEmployeeInfo is read from it.
     */
    private val viewModel: MultiEmployeeApprovalFragmentArgs by navArgs()

    /**
     * Binds lazily to the already-created view, so it can be used only once the view exists.
     */
    private val binding by viewBinding { MultiEmployeeApprovalFragmentBinding.bind(requireView()) }
    /**
     * Stays null until restoreState runs.
     */
    private var employeeInfoWrapper: TimeSheetEmployeeInfoWrapper? = null

    private fun setupActionBar() {
        getMainActivity()?.setToolbarTitle(getString(R.string.clock_out_approval))
        getMainActivity()?.setNavigationCloseIcon(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(R.layout.multi_employee_approval_fragment, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionBar()
        // If the wrapper or its items are null, no adapter is set and the list stays empty.
        employeeInfoWrapper?.let { employeeInfo ->
            employeeInfo.items?.let {
                binding.mRecycler.adapter = TimeSheetEmployeeAdapter(it.toMutableList())
            }
        }
        binding.mButton.setOnClickListener {
            // Leaves the screen without sending anything back.
            findNavController().navigateUp()
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        employeeInfoWrapper = viewModel.timeSheetEmployeeInfo
    }
}
