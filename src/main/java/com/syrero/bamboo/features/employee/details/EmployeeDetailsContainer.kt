package com.syrero.bamboo.features.employee.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import activity.getMainActivity
import com.google.android.material.tabs.TabLayout
import com.syrero.bamboo.R
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import employee.details.EmployeeDetailsContainerArgs
import employee.details.EmployeeDetailsViewModel
import employee.details.EmployeeDetailsViewModelFactory

/**
 * An employee's profile: one tab per page the pages response offers (personal first), each tab a
 * page of EmployeeDetailsAdapter. Opened by action_global_employeeDetailsContainer (from the
 * directory, the calendar lists and home) with the employee or just the id; without an id it shows
 * the signed-in employee (My Info).
 */
class EmployeeDetailsContainer : BaseFragment() {

    private val args by navArgs<EmployeeDetailsContainerArgs>()

    private val employeeId: String
        get() = args.employeeId ?: args.employee?.id ?: EmployeeStore.getCurrentEmployeeId().orEmpty()

    private val viewModel: EmployeeDetailsViewModel by viewModels {
        // Without an employee id the screen is the signed-in employee's own (My Info tab).
        EmployeeDetailsViewModelFactory(employeeId, args.employeeId == null && args.employee == null, args.employee)
    }

    override fun getViewModel(): BaseViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(R.layout.employee_details_container, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager>(R.id.employee_details_pager)
        val tabs = view.findViewById<TabLayout>(R.id.employee_details_tabs)
        tabs.setupWithViewPager(pager)
        // The employee's load result reaches the view model only while its save status is observed.
        viewModel.saveStatus.observe(viewLifecycleOwner) { }
        viewModel.pagesReady.observe(viewLifecycleOwner) {
            val employee = viewModel.employee ?: return@observe
            pager.adapter = EmployeeDetailsAdapter(childFragmentManager, viewModel.tabs, employee, args.isFromMainNav)
            tabs.visibility = viewModel.tabsVisibility.get() ?: View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        val name = args.displayFirstName ?: args.employee?.displayableFirstName
        name?.let { getMainActivity()?.setToolbarTitle(it) }
    }
}
