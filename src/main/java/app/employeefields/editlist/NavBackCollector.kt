/*
 * Passes view model navigation events to a callback, turning each NavigateBack event into
 * onNavBack(true) and ignoring every other event.
 */
package app.employeefields.editlist

import app.employee.paging.EmployeeTableNavigation
import kotlinx.coroutines.flow.FlowCollector

internal class NavBackCollector(
    private val onNavBack: (Boolean) -> Unit,
) : FlowCollector<EmployeeTableNavigation> {
    override suspend fun emit(value: EmployeeTableNavigation) {
        handleEvent(value)
    }

    fun handleEvent(event: EmployeeTableNavigation) {
        if (event is EmployeeTableNavigation.NavigateBack) {
            onNavBack(true)
        }
    }
}
