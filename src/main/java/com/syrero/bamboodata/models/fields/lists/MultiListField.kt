/*
 * Holds the chosen options of a multi-select list field, plus a copy taken at construction or in
 * resetOriginal that edits are checked against. toggleSelection adds or removes an option by id
 * and clears linkedIds. singleSelectSelected replaces the whole selection and copies the option's
 * linkedIds. The selection is read out as ids joined by "|", as a list of ids, or as labels.
 */
package com.syrero.bamboodata.models.fields.lists

import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.lists.ListField
import com.syrero.android.models.fields.lists.SelectableFieldOption
import com.syrero.android.models.fields.EditableInTableAsDrillDown

class MultiListField(var selected: MutableList<SelectableFieldOption>) : ListField(FieldType.MultiList), EditableInTableAsDrillDown {
    /**
     * This is a copy, not the same list, so in-place edits to selected show up in hasValueChanged.
     */
    private var originalSelected: MutableList<SelectableFieldOption> = selected.toMutableList()
    override val standaloneUpdateValue: List<String>
        get() = selected.map { it.id.toString() }
    override val updateValue: String
        get() = selected.joinToString("|") { it.id.toString() }
    override fun displayAsCheck(): Boolean {
        return true
    }
    override val hasValue: Boolean
        get() = selected.isNotEmpty()
    override val hasValueChanged: Boolean
        get() = originalSelected != selected
    override val changedFieldText: String
        get() = selected.joinToString(", ") { it.label ?: "" }
    override fun resetOriginal() {
        originalSelected = selected.toMutableList()
    }
    fun clear() {
        selected = mutableListOf()
        options = null
    }
    override fun isOptionSelected(selectable: SelectableFieldOption?): Boolean {
        if (selected.isEmpty() || selectable == null || selectable.id == null) {
            return false
        }
        return selected.any { it.id == selectable.id }
    }
    override fun selectableAt(index: Int): SelectableFieldOption? {
        return options?.getOrNull(index)
    }
    override fun singleSelectSelected(selectable: SelectableFieldOption?) {
        if (selectable == null || selectable.id == null) {
            return
        }
        selected.clear()
        selected.add(selectable)
        linkedIds = selectable.linkedIds
    }
    override fun toggleSelection(selectable: SelectableFieldOption?) {
        if (selectable == null || selectable.id == null) {
            return
        }
        val ind: Int = selected.indexOfFirst { it?.id == selectable.id }
        if (ind == -1) {
            selected.add(selectable)
        } else {
            selected.removeAt(ind)
        }
        // Once two or more options are picked, those flagged singleSelect are dropped. For
        // example, toggling B while singleSelect A is chosen leaves only B.
        if (selected.size > 1) {
            removeSingleSelectOptions()
        }
        linkedIds = emptyList()
    }
    private fun removeSingleSelectOptions() {
        selected = selected.filter {
            it.singleSelect != true
        } as MutableList<SelectableFieldOption>
    }
    var linkedIds: List<String>? = emptyList()


    /**
     * Replaces each selected entry with the option that has the same label, matching on label
     * only. A replaced entry moves to the end, so [A, B] with only A in options becomes [B, A].
     */
    fun updateSelectedOptionsList(): MutableList<SelectableFieldOption> {
        for (value: SelectableFieldOption? in selected.toList()) {
            val first: SelectableFieldOption? = options?.firstOrNull( { it?.label == value?.label } )
            if (first != null) {
                selected.removeIf { it.label == first.label }
                selected.add(first)
            }
        }
        return selected
    }
}
