/*
 * Shows an EmployeeField as a row, with the employee's display name as its text when the field has
 * a value. It also exposes the main action, the sub-actions and the underlying Person.
 */
package app.fielddisplay

import com.syrero.bamboo.R
import app.fieldactions.ActionMenu
import app.fieldactions.FieldAction
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.models.Person
import com.syrero.android.models.fields.lists.EmployeeField

class EmployeeFieldItem(
    employeeField: EmployeeField,
    isFirstFieldInSection: Boolean,
    private var mainAction: FieldAction?,
    private var actions: List<FieldAction> = emptyList()
) : FieldItem(employeeField, isFirstFieldInSection), TextRow {

    /**
     * Keeps the EmployeeField type so its properties can be read without a cast.
     */
    private val employeeField: EmployeeField = employeeField
    private var myActionMenu: ActionMenu? = null

    override fun hasValue() = employeeField.hasValue

    override val isCompact: Boolean = false

    /**
     * With no value, the row shows the empty-field string. If the field has a value but employee
     * is null, the text is "".
     */
    override val textValue: String get() = if(hasValue()) employeeField.employee?.displayName ?: "" else BambooApplication.instance.getString(R.string.empty_field_text)

    /**
     * Falls back to a plain TEXT row when empty, so the placeholder text is shown in place of an
     * employee row.
     */
    override fun getRowType(): RowType2 = if (hasValue()) RowType2.EMPLOYEE else RowType2.TEXT

    override fun isMultiValue(): Boolean = true

    override fun getSubItems(): List<FieldAction> {
        return actions
    }

    fun getEmployee(): Person? {
        return employeeField.employee
    }

    override fun getPrimaryAction(): FieldAction? {
        return mainAction
    }

    override fun getSecondaryAction(): ActionMenu? = myActionMenu


}
