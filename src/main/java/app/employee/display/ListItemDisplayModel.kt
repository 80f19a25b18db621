/*
 * Shows a single-choice list field as its selected item's label.
 */
package app.employee.display

import app.fields.actions.FieldAction
import com.syrero.android.models.fields.lists.ListItemField

class ListItemDisplayModel(
    field: ListItemField,
    isFirstFieldInSection: Boolean,
    mainAction: FieldAction?
) : ListDisplayModel(field, isFirstFieldInSection, mainAction) {

    override fun getDisplayText(): String {
        // The cast relies on the constructor taking a ListItemField; with nothing selected the
        // text is empty.
        return (field as ListItemField).selected?.label ?: ""
    }
}
