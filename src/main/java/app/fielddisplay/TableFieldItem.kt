/*
 * Shows one row of a table field as a compact text row in a section list. The text and the
 * has-value flag both come from the row's field named "Name", which is looked up once when the
 * item is built. If that field is missing, or its display text is null, the labelNotSet string
 * resource is shown instead. Selection and highlight are plain mutable flags that the list sets
 * and reads back. To match another list item, this row's id is compared with a FieldItem's field
 * id.
 */
package app.fielddisplay

import com.syrero.bamboo.R
import app.fieldactions.ActionMenu
import app.fieldactions.FieldAction
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.TableField

/**
 * Represents a table in a section.
 * Holds a reference to the table and to the row that is displayed.
 */
class TableFieldItem(
        private val field: TableField,
        private val rowField: RowField?,
        private val canEdit: Boolean,
        private var isFirstFieldInSection: Boolean,
        private val mainAction: FieldAction?,
        private val actions: List<FieldAction>): TextRow {

    /**
     * Takes the first field whose name is exactly "Name". It is null when rowField is null, when
     * rowField has no fields, or when no field matches.
     */
    private val nameField = rowField?.fields?.find { it.name == "Name" }

    /** True if the row's name field has a value, false otherwise **/
    private val hasRecords = nameField?.hasValue == true

    private var selected: Boolean = false
    private var highlighted: Boolean = false
    override fun isSelected() = selected
    override fun setSelected(selected: Boolean) { this.selected = selected }
    override fun isHighlighted() = highlighted
    override fun setHighlighted(highlighted: Boolean) { this.highlighted = highlighted }
    override fun isFirstInSection() = isFirstFieldInSection
    override fun isSensitive(): Boolean = false

    override fun hasValue(): Boolean = hasRecords
    /**
     * Evaluated once at construction and stored, so this text is never re-read from nameField
     * afterwards.
     */
    override val textValue: String = nameField?.displayText ?: BambooApplication.instance.getString(R.string.labelNotSet)
    override fun isMultiValue(): Boolean = true
    override val isCompact: Boolean = true
    override fun isDisplayable() = true
    override fun isEditable() = canEdit
    override fun isPending() = field.isPending == true
    override fun getRowType() = RowType2.TEXT

    override fun getSecondaryAction(): ActionMenu? = null

    override fun getSubItems() = actions
    override fun getPrimaryAction() = mainAction

    /** The title is a nested label, not the title of the field **/
    override fun getTitle(): String = BambooApplication.instance.getString(R.string.details)

    /**
     * Returns true only for a FieldItem whose field id equals this row's id. A null newItem, or
     * any other type, gives false.
     */
    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return (newItem as? FieldItem)?.let {
            rowField?.id == it.field.id

        } ?: false
    }

    /**
     * Hands the check to the other item's isTheSame with this as the argument, so the result
     * depends on how that FieldItem compares itself with this item.
     */
    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return (newItem as? FieldItem)?.isTheSame(this) ?: false
    }
}
