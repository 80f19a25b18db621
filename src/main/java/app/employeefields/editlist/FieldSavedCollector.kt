/*
 * Turns navigation effects into onNavBack calls: NavigateBack calls it with true so the caller
 * refreshes, and any other value is ignored.
 */
package app.employeefields.editlist

import app.employee.paging.EmployeeTableNavigation
import kotlinx.coroutines.flow.FlowCollector

class FieldSavedCollector(
    val onNavBack: (shouldRefresh: Boolean) -> Unit
) : FlowCollector<EmployeeTableNavigation> {
    override suspend fun emit(value: EmployeeTableNavigation) {
        value.handleResult()
    }

    private fun EmployeeTableNavigation.handleResult() {
        when (this) {
            is EmployeeTableNavigation.NavigateBack -> onNavBack(true)
            else -> {}
        }
    }
}
