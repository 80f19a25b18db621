/*
 * Holds the selection state of a multi-choice list field and turns it into display text and update
 * values. The selection changes through toggleSelection or singleSelectSelected. toggleSelection
 * adds or removes an option by id, and singleSelectSelected replaces everything with one option
 * and takes its linked ids. A copy of the selection, refreshed by resetOriginal, is compared with
 * the live list to report whether the value changed.
 */
package com.syrero.android.models.fields.lists

import com.syrero.android.models.fields.EditableInTableAsDrillDown
import com.syrero.android.models.fields.FieldType

class MultiListField(selected: MutableList<SelectableFieldOption>) : ListField(FieldType.MultiList), EditableInTableAsDrillDown {
  var selected: MutableList<SelectableFieldOption> = selected
  /**
   * This is a separate copy, so later changes to selected do not alter the baseline that
   * hasValueChanged compares against.
   */
  private var originalSelected = selected.toMutableList()

  var linkedIds: List<String>? = listOf()

  override fun resetOriginal() {
    originalSelected = selected.toMutableList()
  }

  private fun removeSingleSelectOptions() {
    selected = selected.filter { it.singleSelect != true }.toMutableList()
  }

  fun clear() {
    selected = mutableListOf()
    options = null
  }

  // Swaps each selected entry for the instance from options with the same label
  fun updateSelectedOptionsList(): MutableList<SelectableFieldOption> {
    // The loop runs over a copy because it removes from and adds to selected. Each replaced entry
    // moves to the end, so the order of the selection can change.
    selected.toList().forEach { selected ->
      val lastSelected = options?.firstOrNull { it.label == selected.label }

      lastSelected?.let { last ->
        this.selected.removeIf { it.label == last.label }
        this.selected.add(last)
      }
    }

    return selected
  }

  override fun toggleSelection(selectable: SelectableFieldOption?) {
    val id = selectable?.id ?: return

    val indexOfCurrentlySelected = selected.indexOfFirst { it.id == id }

    if (indexOfCurrentlySelected == -1) {
      selected.add(selectable)
    } else {
      selected.removeAt(indexOfCurrentlySelected)
    }

    // Once two or more options are chosen, single-select options are dropped. For example, with [A
    // (single-select)], toggling B gives [A, B] and then [B].
    if (selected.size > 1) {
      removeSingleSelectOptions()
    }
    linkedIds = listOf()
  }

  override fun singleSelectSelected(selectable: SelectableFieldOption?) {
    val id = selectable?.id ?: return

    selected.clear()
    selected.add(selectable)

    // The linked ids are set only here; any toggle clears them again.
    linkedIds = selectable.linkedIds
  }

  override fun isOptionSelected(selectable: SelectableFieldOption?): Boolean {
    return (
      selected.isNotEmpty() &&
        selectable?.id?.let { selectableId ->
          selected.firstOrNull { it.id == selectableId } != null
        } ?: false
      )
  }

  override val hasValue: Boolean get() {
    return selected.isNotEmpty()
  }

  override val hasValueChanged: Boolean get() {
    // The lists are compared element by element with equals. SelectableFieldOption does not
    // override equals, so swapping in a different instance with the same label counts as a change.
    return originalSelected != selected
  }

  override val changedFieldText: String get() {
    return selected.joinToString(
      separator = ", ",
      transform = {
        it.label ?: ""
      }
    )
  }

  /**
   * This indexes the available options, not the current selection.
   */
  override fun selectableAt(index: Int): SelectableFieldOption? {
    return options?.getOrNull(index)
  }

  override fun displayAsCheck(): Boolean {
    return true
  }

  override val updateValue: String? get() {
    // A null id becomes the text "null" in the pipe-joined value.
    return selected.joinToString(
      separator = "|",
      transform = {
        it.id.toString()
      }
    )
  }

  override val standaloneUpdateValue: List<String> get() {
    return selected.map {
      it.id.toString()
    }
  }
}
