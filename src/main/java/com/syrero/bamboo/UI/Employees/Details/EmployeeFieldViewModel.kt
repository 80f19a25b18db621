/*
 * Field row model for an employee: id and name, an optional main action, extra actions and an
 * optional Employee.
 */
package com.syrero.bamboo.UI.Employees.Details

import com.syrero.android.models.Employee

class EmployeeFieldViewModel(var employeeId : String, var employeeName : String, var mainAction: FieldAction? = null, var actions : List<FieldAction> = listOf(), var employee: Employee? = null): FieldViewModel(){

}
