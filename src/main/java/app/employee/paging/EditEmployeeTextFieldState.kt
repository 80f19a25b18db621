/*
 * Holds the text editor's current field and whether it may be saved.
 */
package app.employee.paging

import com.syrero.android.models.fields.ValueField

data class EditEmployeeTextFieldState(
    val valueField: ValueField? = null,
    val isSaveable: Boolean = false
)
