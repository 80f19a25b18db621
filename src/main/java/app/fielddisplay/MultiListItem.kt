/*
 * A multi-select list row whose count and per-position labels come straight from the field's
 * selected list.
 */
package app.fielddisplay

import app.fieldactions.ActionMenu
import app.fieldactions.FieldAction
import com.syrero.bamboodata.models.fields.lists.MultiListField

class MultiListItem(field: MultiListField, firstInSection: Boolean, primaryAction: FieldAction?): ListFieldItem(field, firstInSection, primaryAction) {
    override fun getSecondaryAction(): ActionMenu? = null
    override val itemCount: Int
        get() = (this.field as MultiListField).selected.size
    /**
     * pos must lie within 0 until itemCount.
     */
    override fun getLabelAt(pos: Int): String = (field as MultiListField).selected[pos].label!!
    override val selectedLabel: String = ""
}
