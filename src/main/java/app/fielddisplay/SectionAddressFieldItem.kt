/*
 * Shows an AddressField through SingleFieldItem, passing the main action and the actions list
 * through unchanged.
 */
package app.fielddisplay

import app.fieldactions.ActionMenu
import app.fieldactions.FieldAction
import com.syrero.android.models.fields.compounds.AddressField

class SectionAddressFieldItem(
    field: AddressField,
    isFirstFieldInSection: Boolean,
    mainAction: FieldAction?,
    actions: List<FieldAction>
) : SingleFieldItem(field, isFirstFieldInSection, mainAction, actions) {
    private var myActionMenu: ActionMenu? = null

    /**
     * Unlike a single-value row, the address is reported as multi-value.
     */
    override fun isMultiValue(): Boolean = true

    override fun getSecondaryAction(): ActionMenu? = myActionMenu

}
