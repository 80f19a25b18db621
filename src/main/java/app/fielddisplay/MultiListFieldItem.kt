/*
 * A multi-select list row drawn as GENDERLIST. It shows all selected labels joined on one line and
 * counts every selection.
 */
package app.fielddisplay

import app.fieldactions.ActionMenu
import app.fieldactions.FieldAction
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.bamboodata.models.fields.lists.MultiListField

class MultiListFieldItem(field: MultiListField, firstInSection: Boolean, primaryAction: FieldAction?): ListFieldItem(field, firstInSection, primaryAction) {
    override fun getSecondaryAction(): ActionMenu? = null
    override fun isMultiValue(): Boolean = false
    override val itemCount: Int
        get() = (this.field as? MultiListField)?.selected?.size ?: 0
    override val selectedLabel: String = ""
    val selectedLabels: String
        get() = (this.field as MultiListField).selected.mapNotNull { it.label }.let {
            if (it.isNotEmpty()) it.joinToString(", ")
            else BambooApplication.instance.getString(R.string.user_section_default_list_placeholder)
        }
    override val textValue: String
        get() = if (hasValue()) {
            selectedLabels
        } else BambooApplication.instance.getString(R.string.user_section_default_list_placeholder)

    override fun getRowType(): RowType2 = RowType2.GENDERLIST

    /**
     * Throws when pos is outside the selection or when that option's label is null.
     */
    override fun getLabelAt(pos: Int): String =  (field as? MultiListField)?.selected?.get(pos)?.label!!
}
