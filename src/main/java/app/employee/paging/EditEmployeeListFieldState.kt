/*
 * Immutable screen state for editing a list field: the field, its selectable options and whether
 * saving is allowed.
 */
package app.employee.paging

import com.syrero.android.models.fields.lists.ListField
import com.syrero.android.models.fields.lists.SelectableFieldOption

data class EditEmployeeListFieldState(
    val listField: ListField? = null,
    val options: List<SelectableFieldOption> = listOf(),
    val isSaveable: Boolean = false
)
