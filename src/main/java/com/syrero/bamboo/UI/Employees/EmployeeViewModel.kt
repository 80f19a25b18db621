/*
 * Wraps an Employee so the directory adapter can tell employee rows from section headers.
 */
package com.syrero.bamboo.UI.Employees

import com.syrero.android.models.Employee

class EmployeeViewModel(val employee: Employee)
