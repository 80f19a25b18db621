/*
 * Pairs an employee id with the Page list received for it.
 */
package com.syrero.bamboo.UI.Employees.Details

import com.syrero.bamboodata.models.Page

class EmployeeDetailsMessage(val employeeId: String, val pages: List<Page>) {

}
