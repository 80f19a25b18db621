/*
 * Immutable screen state for editing a contact; its defaults describe an empty, idle screen with
 * no row and no labels.
 */
package app.contact.edit

import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.ValueField

data class EditContactState(
    val rowField: RowField? = null,
    val fields: List<ValueField> = emptyList(),
    val relationshipLabel: String? = null,
    val stateLabel: String? = null,
    val countryLabel: String? = null,
    val isLoading: Boolean = false,
)
