/*
 * A single-choice list row drawn as GENDERLIST, showing the chosen label or a list placeholder.
 */
package app.fielddisplay

import app.fieldactions.ActionMenu
import app.fieldactions.FieldAction
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.android.models.fields.lists.ListItemField

class GenderListItem(
    field: ListItemField,
    firstInSection: Boolean,
    primaryAction: FieldAction?
): ListFieldItem(field, firstInSection, primaryAction) {
    /**
     * Empty string when nothing is selected or the selected label is null.
     */
    override val selectedLabel: String
        get() = (this.field as ListItemField).selected?.label ?: ""
    override fun getSecondaryAction(): ActionMenu? = null
    override fun isMultiValue(): Boolean = false
    /**
     * Either 0 or 1: it is 1 only when a selection exists.
     */
    override val itemCount: Int
        get() = if ((this.field as ListItemField).selected != null) 1 else 0
    override val textValue: String
        get() = if (hasValue()) {
            selectedLabel
        } else BambooApplication.instance.getString(R.string.user_section_default_list_placeholder)

    override fun getRowType(): RowType2 = RowType2.GENDERLIST
    /**
     * pos is ignored; a selection with a label is required, since both are unwrapped with !!.
     */
    override fun getLabelAt(pos: Int): String = (field as ListItemField).selected!!.label!!
}
