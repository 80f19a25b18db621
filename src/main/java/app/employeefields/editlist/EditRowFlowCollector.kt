package app.employeefields.editlist

import app.employee.paging.EmployeeTableNavigation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Both navigation events leave the row editor, passing true so the caller refreshes the table.
 */
internal class EditRowFlowCollector(
    private val onNavBack: (Boolean) -> Unit
) : FlowCollector<EmployeeTableNavigation> {
    override suspend fun emit(value: EmployeeTableNavigation) {
        when (value) {
            is EmployeeTableNavigation.NavigateBack,
            is EmployeeTableNavigation.NavigateBackWithUpdate -> onNavBack(true)
        }
    }
}
