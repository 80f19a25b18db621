/*
 * Callback the directory adapter fires when an employee row's button is tapped.
 */
package com.syrero.bamboo.UI.Employees

import com.syrero.android.models.Employee

interface EmployeeClickListener
{
    fun clickedEmployee(employee: Employee)
}
