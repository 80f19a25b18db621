/*
 * Pairs an employee id with an error string for that employee.
 */
package com.syrero.bamboo.UI.Employees.Details

class EmployeeDetailsErrorMessage(val employeeId: String, val error: String)
