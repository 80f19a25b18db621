/*
 * Base row for one ValueField. Identity comes from the field id and content equality from
 * hasSameValue. Title, editability and sensitivity are read straight from the field. Selected and
 * highlighted are local flags that callers set, and neither comparison looks at them. Subclasses
 * override hasValue, which decides whether a pending field is displayed.
 */
package app.fielddisplay

import app.fieldactions.FieldAction
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.android.models.fields.ValueField

abstract class FieldItem (val field: ValueField, private val firstInSection: Boolean) : FieldRow {
    private var multiValue = false
    override fun isMultiValue() = multiValue

    override fun getSubItems(): List<FieldAction> = emptyList()
    override fun getPrimaryAction(): FieldAction? = null
    override fun getRowType(): RowType2 = RowType2.EMPTY

    open fun hasValue(): Boolean = false

    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return (newItem as? FieldItem)?.let {
            field.hasSameValue(it.field)
        } ?: false
    }

    /**
     * Two rows are the same item when their fields share an id, even if their values differ.
     */
    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return (newItem as? FieldItem)?.let {
            field.id == it.field.id
        } ?: false
    }

    override fun isSensitive(): Boolean {
        return field.isSensitive
    }

    override fun getTitle(): String = field.name
    override fun isEditable(): Boolean = field.isEditable

    private var selected = false
    override fun isSelected(): Boolean = selected
    override fun setSelected(selected: Boolean) { this.selected = selected }

    private var highlighted = false
    override fun isHighlighted(): Boolean = highlighted
    override fun setHighlighted(highlighted: Boolean) { this.highlighted = highlighted }

    override fun isFirstInSection(): Boolean {
        return firstInSection
    }

    // Pending fields are only shown once they carry a value.
    override fun isDisplayable(): Boolean {
        return !isPending() || hasValue()
    }

    override fun isPending(): Boolean {
        // Anything other than true counts as not pending.
        return field.isPending == true
    }

    fun getAlias(): String? = field.alias
}
