/*
 * A single-choice list field that holds one selected option from an option list that can be
 * replaced. The original selection is kept so later edits can be detected as changes. Its JSON
 * output also splices in the separately serialized nested fields.
 */
package com.syrero.android.models.fields

import com.syrero.android.api.GsonUtil
import com.syrero.android.models.fields.lists.SelectableFieldOption

class GenderField(selected: SelectableFieldOption?, fieldType: FieldType, val fields: List<ValueField>? = null) : ValueField(fieldType), IEditableAsList {
    var options: List<SelectableFieldOption>? = null

    var selected: SelectableFieldOption? = selected
    /**
     * Snapshot of the initial choice; hasValueChanged compares ids against it, so picking a
     * different option object with the same id is not a change.
     */
    private val originalSelected = selected

    /**
     * Serializes the whole object, then builds a JSON array from each nested field's own
     * serialization and puts it in place of the literal "[{},{},{}]", if that text appears. Any
     * exception during this yields an empty string.
     */
    override fun asJsonString(): String {
        try {
            val gson = GsonUtil.createGson()
            var string = gson.toJson(this)
            var fieldsString = "["
            fields?.forEach {
                fieldsString += gson.toJson(it)
                fieldsString += ","
            }
            // Removes the trailing comma left by the loop above.
            fieldsString = fieldsString.dropLast(1)
            fieldsString += "]"
            string = string.replace("[{},{},{}]", fieldsString)
            return string
        } catch (e: Throwable) { }
        return ""
    }

    fun clear() {
        selected = null
        options = null
    }

    override fun toggleSelection(selectable: SelectableFieldOption?) {
        // Tapping the selected option again clears it. The check needs a non-null id, so an option
        // without an id never deselects and always replaces the current choice.
        selected = if (selected?.id != null && selected?.id == selectable?.id) {
            null
        } else {
            selectable
        }
    }

    override fun displayAsCheck(): Boolean {
        return false
    }

    override fun isOptionSelected(selectable: SelectableFieldOption?): Boolean {
        // With nothing selected, or with a selected option that has no id, nothing counts as
        // selected.
        val selectedId = selected?.id ?: return false
        return selectedId == selectable?.id
    }

    override fun isSelectedAt(index: Int): Boolean {
        return isOptionSelected(selectableAt(index))
    }

    /**
     * This depends on the label, not the id, so a selected option with a blank label reads as
     * empty.
     */
    override val hasValue: Boolean
        get() = !selected?.label.isNullOrBlank()

    /**
     * An empty string is sent when nothing is selected.
     */
    override val updateValue: String
        get() = selected?.id ?: ""

    override val hasValueChanged: Boolean
        get() = originalSelected?.id != selected?.id

    override fun selectableAt(index: Int): SelectableFieldOption? {
        return options?.getOrNull(index)
    }

    override fun size(): Int {
        return options?.size ?: 0
    }
}
