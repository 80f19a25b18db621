/*
 * A gender row whose text is the selected option's label, or a not-listed string when no non-blank
 * label is selected.
 */
package app.fielddisplay

import app.fieldactions.ActionMenu
import app.fieldactions.FieldAction
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.android.models.fields.GenderField
import com.syrero.android.models.fields.ValueField

/**
 * Never first in its section, because false is always passed to FieldItem.
 */
class GenderFieldItem(
    field: GenderField,
    private val primaryAction: FieldAction?
): FieldItem(field, false), TextRow {
    val fields: List<ValueField>? = field.fields
    override val isCompact: Boolean = false
    override fun isMultiValue(): Boolean = true
    override fun getSubItems(): List<FieldAction> = emptyList()
    override fun getPrimaryAction(): FieldAction? = primaryAction
    override fun getSecondaryAction(): ActionMenu? = null
    /**
     * Chosen once at construction from field.hasValue: GENDER when it is set, TEXT otherwise.
     */
    private val rowType: RowType2 = if (field.hasValue) RowType2.GENDER else RowType2.TEXT
    override fun getRowType(): RowType2 = rowType

    override val textValue: String
        get() = if (hasValue()) {
            // hasValue has just confirmed a non-blank label, so the unwrap holds here.
            selectedLabel!!
        } else BambooApplication.instance.getString(R.string.not_listed)

    /**
     * A null label and a blank label both count as no value.
     */
    override fun hasValue(): Boolean = selectedLabel?.isNotBlank() ?: false
    override fun getTitle(): String = field.name

    override fun isDisplayable(): Boolean = !isPending() || hasValue()

    private val selectedLabel: String?
        get() = (this.field as GenderField).selected?.label
}
