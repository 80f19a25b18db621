/*
 * A single-selection list row whose count is 0 or 1 and whose label is that of the one selected
 * option.
 */
package app.fielddisplay

import app.fieldactions.ActionMenu
import app.fieldactions.FieldAction
import com.syrero.android.models.fields.lists.ListItemField

class ListItem(
    field: ListItemField,
    firstInSection: Boolean,
    primaryAction: FieldAction?,
) : ListFieldItem(field, firstInSection, primaryAction) {
    override val selectedLabel: String
        get() = (this.field as ListItemField).selected?.label ?: ""
    override fun getSecondaryAction(): ActionMenu? = null
    override val itemCount: Int
        get() = if ((this.field as ListItemField).selected != null) 1 else 0
    /**
     * Position is ignored; a selection with a non-null label is required.
     */
    override fun getLabelAt(pos: Int): String = (field as ListItemField).selected!!.label!!
}
