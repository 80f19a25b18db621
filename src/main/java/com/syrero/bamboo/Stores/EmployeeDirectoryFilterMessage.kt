/*
 * Wraps one EmployeesFilter; not a data class, so equality is by reference.
 */
package com.syrero.bamboo.Stores

import com.syrero.bamboo.Lib.EmployeesFilter

class EmployeeDirectoryFilterMessage(val employeeFilter: EmployeesFilter)
