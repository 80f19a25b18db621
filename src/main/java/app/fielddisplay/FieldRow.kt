/*
 * Contract for one field row in the list: identity and content checks from IFieldDisplayWrapper,
 * plus display data, actions and selection state.
 */
package app.fielddisplay

import app.fieldactions.ActionMenu
import app.fieldactions.FieldAction
import com.syrero.android.models.fields.IFieldDisplayWrapper

interface FieldRow : IFieldDisplayWrapper {
    fun isMultiValue(): Boolean = false
    fun getSubItems(): List<FieldAction>
    fun getPrimaryAction(): FieldAction?
    fun getSecondaryAction(): ActionMenu?
    fun isSensitive(): Boolean
    fun getTitle(): String
    fun getRowType(): RowType2
    fun isEditable(): Boolean
    fun isSelected(): Boolean
    fun setSelected(selected: Boolean)
    fun isHighlighted(): Boolean
    fun setHighlighted(highlighted: Boolean)
    fun isFirstInSection(): Boolean
    /**
     * By default a row is not pending and is always displayable, unless an implementation
     * overrides these.
     */
    fun isPending(): Boolean = false
    fun isDisplayable(): Boolean = true
}
