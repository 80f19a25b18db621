/*
 * Single-choice list field: `selected` holds the chosen option and `originalSelected` is the
 * baseline for change detection. `toggleSelection` selects or deselects by id, and `resetOriginal`
 * moves the baseline to the current choice.
 */
package com.syrero.android.models.fields.lists

import android.content.Context
import com.syrero.android.models.fields.EditableInTableAsDrillDown
import com.syrero.android.models.fields.FieldType

open class ListItemField(
    selected: SelectableFieldOption?,
    fieldType: FieldType
) : ListField(fieldType), EditableInTableAsDrillDown {
    companion object {
        /**
         * Returns the field name, using the required-marker variant when requested.
         */
        fun emptyText(instance: ListItemField, includeRequiredIndicator: Boolean, context: Context): String? {
            return if(includeRequiredIndicator) instance.nameWithRequired else instance.name
        }
    }

    constructor(selected: SelectableFieldOption?) : this(selected, FieldType.List)

    var selected = selected
    private var originalSelected = selected

    fun clear() {
        selected = null
        options = null
    }

    override fun displayAsCheck() = false
    override val displayText: String? get() {
         // A blank or whitespace-only label yields null, so a label of "  " shows no text.
         return this.selected?.label?.trim()?.takeIf { !it.isBlank() }
    }

    override val hasValue: Boolean
        get() {
            val selectedLabel = selected?.label
            return selectedLabel != null && !selectedLabel.isBlank()
        }
    /**
     * `hasValue` checks the label while this compares ids, so a new option with the same id but a
     * different label counts as no change.
     */
    override val hasValueChanged: Boolean
        get() = originalSelected?.id != this.selected?.id

    override fun resetOriginal() {
        originalSelected = selected
    }

    override val updateValue: String? get() {
        return selected?.id ?: ""
    }

    override fun isOptionSelected(selectable: SelectableFieldOption?): Boolean {
        // A selection without an id never matches, even an option whose id is also null.
        return selected?.id != null && selected?.id == selectable?.id
    }

    override fun toggleSelection(selectable: SelectableFieldOption?) {
        selected = if(selected?.id != null && selected?.id == selectable?.id) null else selectable
    }
}
