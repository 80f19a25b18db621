/*
 * Narrows a directory's employees to those that share the signed-in employee's department,
 * division, location or circle.
 */
package app.activity

import com.syrero.bamboo.models.EmployeesFilter
import com.syrero.bamboodata.controllers.EmployeeController
import com.syrero.android.models.Directory
import com.syrero.android.models.Employee

fun Directory.filterEmployees(filter: EmployeesFilter): List<Employee> {
    val currentEmployee = EmployeeController.store.currentEmployee
    val currentEmployeeCircle = EmployeeController.store.currentEmployeeCircle
    // The circle ids are computed once, before filtering, rather than once per employee.
    val circleIds = currentEmployeeCircle?.collectCircleEmployeeIds()

    return employees.filter { employee ->
        when (filter) {
            EmployeesFilter.ALL -> true
            // The ?.equals(...) == true form means that a missing current employee, or a null
            // field on it, excludes everyone for that filter.
            EmployeesFilter.DEPARTMENT -> currentEmployee?.department?.equals(employee.department) == true
            EmployeesFilter.DIVISION -> currentEmployee?.division?.equals(employee.division) == true
            EmployeesFilter.LOCATION -> currentEmployee?.location?.equals(employee.location) == true
            EmployeesFilter.MYCIRCLE -> circleIds?.contains(employee.id) == true
        }
    }
}
