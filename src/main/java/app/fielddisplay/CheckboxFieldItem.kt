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

    /**
     * A checkbox always takes exactly one row.
     */
    override fun getItemCount(): Int = 1

    override val isMultiValue: Boolean
        get() = false

    override fun getLabelAt(pos: Int): String = valueField.name

    override fun getRowType(): RowType = RowType.LISTCHECK

    /**
     * A null checked state displays as unchecked.
     */
    override val isChecked: Boolean
        get() = (valueField as CheckboxField).checked ?: false

    override val secondaryAction: ActionMenu?
        get() = myActionMenu

    override val selectedLabel: String
        get() = valueField.name

}
