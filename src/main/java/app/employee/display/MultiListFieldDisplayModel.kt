/*
 * List display model for a multi-select list field whose display text, and so its text value, is
 * always empty.
 */
package app.employee.display

import app.fields.actions.FieldAction
import com.syrero.android.models.fields.lists.MultiListField

class MultiListFieldDisplayModel(
    field: MultiListField,
    isFirstFieldInSection: Boolean,
    mainAction: FieldAction?
) : ListDisplayModel(field, isFirstFieldInSection, mainAction) {

    override fun getDisplayText(): String {
        return ""
    }
}
