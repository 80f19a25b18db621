/*
 * Holds the main screen's navigation state: one lazily built fragment per section, the full
 * ordered section list, and the selected row index. navItems narrows that list to the sections the
 * store enables, and selectedIndex and settingsIndex are positions in that narrowed list, so a
 * position can name a different section once the enabled set changes.
 */
package com.syrero.bamboo.UI.Main

import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Extensions.AlwaysGetProperty
import com.syrero.bamboo.R
import com.syrero.bamboo.UI.Calendar.CalendarFragment
import com.syrero.bamboo.UI.Employees.EmployeesFragment
import com.syrero.bamboo.UI.Home.HomeFragment
import com.syrero.bamboo.UI.Inbox.InboxFragment
import com.syrero.bamboo.UI.Payroll.PayrollFragment
import com.syrero.bamboo.UI.Timeoff.TimeOffFragment

class MainNavigation {

    /**
     * Each fragment is created on first access, and the same instance is returned afterwards.
     */
    val homeFragment by lazy {
        HomeFragment()
    }

    val employeesFragment by lazy {
        EmployeesFragment()
    }

    val calendarFragment by lazy {
        CalendarFragment()
    }

    val timeOffFragment by lazy {
        TimeOffFragment()
    }

    val inboxFragment by lazy {
        InboxFragment()
    }

    val payrollFragment by lazy {
        PayrollFragment()
    }

    /**
     * -1 means nothing is selected, so no adapter row matches it and isHomeSelected returns false.
     */
    var selectedIndex = -1

    val backingNavItems = listOf(
            NavigationItem("Home", R.drawable.home_nav),
            NavigationItem("Employees", R.drawable.employees_nav),
            NavigationItem("Calendar", R.drawable.calendar_nav),
            NavigationItem("Time Off", R.drawable.time_off_nav),
            NavigationItem("Inbox", R.drawable.inbox_nav),
            NavigationItem("Pay Info", R.drawable.payroll_nav)
    )

    // Recomputed on every access so it follows the features currently enabled in the store
    val navItems: List<NavigationItem> by AlwaysGetProperty{
        // Keeps the order of backingNavItems and drops any item whose drawable is not one of the
        // six listed.
        backingNavItems.filter { item ->
            when(item.drawableId){
                R.drawable.home_nav -> EmployeeController.store.isHomeEnabled
                R.drawable.employees_nav -> EmployeeController.store.isDirectoryEnabled
                R.drawable.calendar_nav -> EmployeeController.store.isCalendarEnabled
                R.drawable.time_off_nav -> EmployeeController.store.isTimeOffEnabled
                R.drawable.inbox_nav -> EmployeeController.store.isInboxEnabled
                R.drawable.payroll_nav -> EmployeeController.store.isPayrollEnabled
                else -> false
            }
        }
    }

    fun settingsIndex(): Int {
        // The settings row comes right after the last enabled item. With all six enabled this is
        // 6, and with Inbox and Pay Info disabled it is 4.
        return navItems.size
    }

    fun isHomeSelected(): Boolean {
        // Position 0 is Home only while Home is enabled. Otherwise it is the first enabled
        // section, such as Employees.
        return selectedIndex == 0
    }
}
