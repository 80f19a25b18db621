package app.fielddisplay

import app.fields.display.FieldAsTextDisplayModel
import app.fieldactions.ActionMenu
import app.fieldactions.FieldAction
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.ValueField

/**
 * Wrapper item for a field to be displayed in a section.
 * @param field Field to wrap
 * @param isFirstFieldInSection Field is first in a group of fields
 * @param mainAction Primary action of the field
 * @param actions Actions associated with the field
 */
open class SingleFieldItem(
        field: ValueField,
        isFirstFieldInSection: Boolean,
        private val mainAction: FieldAction? = null,
        private val actions: List<FieldAction> = listOf())
        : FieldItem(field, isFirstFieldInSection), TextRow {

    /**
     * Never assigned, so the secondary action is always null.
     */
    private val fieldState: ActionMenu? = null

    /** Value of the field **/
    override val textValue: String get() = FieldAsTextDisplayModel.displayText(this.field)

    override fun hasValue(): Boolean = field.hasValue

    override fun getSubItems() = actions
    override fun getPrimaryAction() = mainAction
    override fun getSecondaryAction() = fieldState

    /** Can be displayed as one row **/
    override val isCompact = true

    /**
     * An empty editable field shows as a single line. A field with a value, or a read-only one, is
     * multi-value only if its title is not blank and it is not an Info field.
     */
    override fun isMultiValue(): Boolean =
        (hasValue() || !isEditable()) && getTitle().isNotBlank() && field.type != FieldType.Info

    override fun getRowType() = RowType2.TEXT

}
