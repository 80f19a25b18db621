/*
 * Shows an employee field as a single-valued text item whose text is the employee's display name.
 */
package app.employee.display

import app.fields.actions.FieldAction
import com.syrero.android.models.fields.lists.EmployeeField

class EmployeeFieldItem(
    private val employeeField: EmployeeField,
    isFirstFieldInSection: Boolean,
    private var mainAction: FieldAction?,
    override val actions: List<FieldAction> = emptyList()
) : BaseFieldDisplayModel(employeeField, isFirstFieldInSection), ValueDisplayModel {
    /**
     * Falls back to an empty string when the field has no employee set.
     */
    override fun getTextValue(): String =
        employeeField.employee?.displayName ?: ""


    override fun hasValue() = employeeField.hasValue

    override fun isMultiValued() = false
}
