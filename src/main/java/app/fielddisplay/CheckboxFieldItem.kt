/*
 * Shows a CheckboxField as a single checkbox row, using the field's name both as the row label and
 * as the selected text.
 */
package app.fielddisplay

import com.syrero.android.models.fields.lists.CheckboxField
import app.fieldactions.ActionMenu
import app.fieldactions.FieldAction

class CheckboxFieldItem(
    field: CheckboxField,
    isFirstFieldInSection: Boolean,
    mainAction: FieldAction?
) : ListFieldItem(field, isFirstFieldInSection, mainAction) {
    private var myActionMenu: ActionMenu? = null

    override val itemCount: Int = 1

    override fun isMultiValue(): Boolean = false

    /**
     * pos is ignored because itemCount is 1, so there is only one row to label.
     */
    override fun getLabelAt(pos: Int): String = field.name

    override fun getRowType(): RowType2 = RowType2.LISTCHECK

    override val isChecked: Boolean
        get() = (this.field as CheckboxField).checked ?: false

    override fun getSecondaryAction(): ActionMenu? = myActionMenu

    override val selectedLabel: String
        get() = this.field.name


}
