/*
 * Pairs an employee id with a list of PageInfo entries for it.
 */
package com.syrero.bamboo.UI.Employees.Details

import com.syrero.bamboodata.services.PageInfo

class EmployeeDetailsPagesInfoMessage(val employeeId: String, val pages: List<PageInfo>)
