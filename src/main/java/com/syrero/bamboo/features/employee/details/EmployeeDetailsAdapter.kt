/*
 * Supplies the fragment for each employee-details tab in a view pager, driven by the ordered tab
 * list. For a position, getItem maps the tab's PageType to an app feature and asks the
 * force-update store whether the installed version supports it; if not, the tab shows an update
 * screen instead. Otherwise it picks a fragment by type, using feature toggles to choose between a
 * newer and a V1 variant for several tabs, and falls back to a generic fields fragment. getCount
 * and getPageTitle read the same list, so the tab count, order and titles all follow it.
 */
package com.syrero.bamboo.features.employee.details

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.syrero.bamboo.features.benefits.EmployeeBenefitsFragment
import com.syrero.bamboo.features.employee.details.employeeFields.EmployeeFieldsFragment
import com.syrero.bamboo.features.employee.files.folderList.EmployeeFoldersFragment
import com.syrero.bamboo.features.employee.tables.viewing.contacts.ContactsFragment
import com.syrero.bamboo.features.employee.tables.viewing.contacts.ContactsFragmentV1
import com.syrero.bamboo.features.forceupdate.ForceUpdateFragment
import com.syrero.bamboo.features.notes.IxdaVoFragment
import com.syrero.bamboo.features.notes.IxdaVoFragmentV1
import com.syrero.bamboo.features.payroll.payrollFragment.PayrollFragment
import com.syrero.bamboo.features.payroll.quickbooks.QuickBooksPayInfoFragment
import com.syrero.bamboo.features.performance.PerformanceOverviewFragment
import com.syrero.bamboo.features.performance.v1.PerformanceOverviewFragmentV1
import com.syrero.bamboo.features.timeOff.timeOffFragment.TimeOffFragment
import com.syrero.bamboo.features.timeTracking.timesheet.TimesheetFragment
import com.syrero.bamboo.features.timeTracking.timesheet.TimesheetFragmentV1
import com.syrero.bamboodata.models.SyreRoAppFeature
import com.syrero.android.models.Employee
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.stores.FeatureToggle
import com.syrero.bamboodata.stores.ForceUpdateStore
import employee.details.EmployeeDetailsTab

/**
 * employee supplies the id and names passed to most tab fragments, while isFromMainNav only
 * reaches the generic fields fragment.
 */
class EmployeeDetailsAdapter(
    fm: FragmentManager,
    private val list: List<EmployeeDetailsTab>,
    private val employee: Employee,
    private val isFromMainNav: Boolean
) : FragmentStatePagerAdapter(fm) {
    /**
     * Obtained once per adapter and consulted on every getItem call.
     */
    private val forceUpdateStore: ForceUpdateStore = ForceUpdateStore.getInstance()

    override fun getItem(position: Int): Fragment {
        val employeeDetailsTab = list[position]
        // Any type not listed below is version-checked as Custom.
        val feature = when (employeeDetailsTab.type) {
            PageType.Job -> SyreRoAppFeature.Job
            PageType.Notes -> SyreRoAppFeature.Notes
            PageType.Benefits -> SyreRoAppFeature.Benefits
            PageType.Documents -> SyreRoAppFeature.EmployeeDocuments
            PageType.Emergency -> SyreRoAppFeature.EmergencyContact
            PageType.Payroll -> SyreRoAppFeature.PayInfo
            PageType.Performance, PageType.PerformanceAssessments, PageType.PerformanceGoals, PageType.PerformanceFeedback -> SyreRoAppFeature.Performance
            PageType.TimeOff -> SyreRoAppFeature.TimeOff
            PageType.Timesheet -> SyreRoAppFeature.Timesheet
            PageType.Personal -> SyreRoAppFeature.Personal
            else -> SyreRoAppFeature.Custom
        }

        // The tab's feature needs a newer app version: show the update screen instead
        if (!forceUpdateStore.checkMinimumSupportedVersion(feature)) {
            return ForceUpdateFragment.newInstance(feature.featureName)
        }
        // Toggles are read on each call, so a fragment built after a toggle changes gets the other
        // variant.
        return when {
            employeeDetailsTab.type == PageType.TimeOff -> TimeOffFragment.newInstance(employee.id)
            // Only the plain Performance type reaches this branch; PerformanceAssessments,
            // PerformanceGoals and PerformanceFeedback pass the same Performance version check but
            // end up in the generic fields fragment.
            employeeDetailsTab.type == PageType.Performance -> {
                if (FeatureToggle.PerformanceTabMDS.isEnabled) {
                    PerformanceOverviewFragment.newInstance(employee.id, employee.displayableFirstName)
                } else {
                    PerformanceOverviewFragmentV1.newInstance(employee.id, employee.displayableFirstName)
                }
            }
            employeeDetailsTab.type == PageType.Emergency -> {
                if (FeatureToggle.EmergencyContactsMDS.isEnabled) {
                    ContactsFragment.createForEmployee(employee.id)
                } else {
                    ContactsFragmentV1.newInstance(employee.id)
                }
            }
            employeeDetailsTab.type == PageType.Timesheet -> {
                if (FeatureToggle.TimeTrackingMDS.isEnabled) {
                    TimesheetFragment.newInstance(employee.id, employee.displayableFirstName)
                } else {
                    TimesheetFragmentV1.newInstance(employee.id, employee.displayableFirstName)
                }
            }
            employeeDetailsTab.type == PageType.Payroll -> {
                // Neither payroll fragment is given the employee; the choice rests only on whether
                // QuickBooks payroll is enabled in the employee store.
                if (EmployeeStore.isQuickBooksPayrollEnabled()) QuickBooksPayInfoFragment() else PayrollFragment()
            }
            employeeDetailsTab.type == PageType.Documents -> {
                // The folder list takes the id converted with toInt and the full name rather than
                // the displayable first name.
                EmployeeFoldersFragment.newInstance(
                    employee.id.toInt(),
                    employee.fullName()
                )
            }
            employeeDetailsTab.type == PageType.Notes -> {
                if (FeatureToggle.IxdaVoMDS.isEnabled) {
                    IxdaVoFragment.newInstance(employee.id)
                } else {
                    IxdaVoFragmentV1.newInstance(employee.id)
                }
            }
            employeeDetailsTab.type == PageType.Benefits -> {
                EmployeeBenefitsFragment.newInstance(employee.id)
            }
            else -> EmployeeFieldsFragment.newInstance(
                employee,
                isFromMainNav,
                employeeDetailsTab.type,
                employeeDetailsTab.isApiPage
            )
        }
    }

    /**
     * Positions run from 0 to list.size minus one; getItem and getPageTitle index the list
     * directly.
     */
    override fun getCount(): Int {
        return list.size
    }

    /**
     * The title comes from the tab entry even when getItem substituted the update screen.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return list[position].tabName
    }
}
