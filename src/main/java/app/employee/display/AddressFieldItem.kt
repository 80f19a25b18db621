/*
 * Display item for address fields that adds nothing to ValueFieldItem and passes all four
 * arguments through unchanged.
 */
package app.employee.display

import app.fields.actions.FieldAction
import com.syrero.android.models.fields.compounds.AddressField

class AddressFieldItem(
    field: AddressField, isFirstFieldInSection: Boolean, mainAction: FieldAction?, actions: List<FieldAction>
) : ValueFieldItem(field, isFirstFieldInSection, mainAction, actions)
