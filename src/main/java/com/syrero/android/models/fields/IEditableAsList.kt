package com.syrero.android.models.fields

import com.syrero.android.models.fields.lists.SelectableFieldOption

interface IEditableAsList : IEditable {

    /**
     * Options are indexed from 0 until size(); selectableAt and isSelectedAt take these indexes.
     */
    fun size(): Int

    /**
     * Returns the option at this index, or null if there is none.
     */
    fun selectableAt(index: Int) : SelectableFieldOption?

    fun isSelectedAt(index: Int): Boolean

    /**
     * Accepts null, for example from selectableAt past the end.
     */
    fun isOptionSelected(selectable: SelectableFieldOption?): Boolean

    /**
     * Toggles the stored selection for the given option.
     */
    fun toggleSelection(selectable: SelectableFieldOption?)

    /**
     * Called when the single selection has been updated; does nothing by default.
     */
    fun singleSelectSelected(selectable: SelectableFieldOption?) {}

    /**
     * True shows options with checks; GenderField returns false.
     */
    fun displayAsCheck(): Boolean

}
