/*
 * Results a table screen hands back when leaving: a plain back, or a back carrying the edited list
 * field.
 */
package app.employee.paging

import com.syrero.android.models.fields.lists.ListField

sealed class EmployeeTableNavigation {
    object NavigateBack : EmployeeTableNavigation()
    data class NavigateBackWithUpdate(val updatedField: ListField) : EmployeeTableNavigation()
}
