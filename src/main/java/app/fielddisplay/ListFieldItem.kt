/*
 * Shared base for list-valued field rows. Value state comes from the field, and subclasses supply
 * label lookup through selectedLabel, itemCount and getLabelAt.
 */
package app.fielddisplay

import app.fieldactions.FieldAction
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.android.models.fields.lists.ListField

abstract class ListFieldItem(
    field: ListField,
    isFirstFieldInSection: Boolean,
    private val primaryAction: FieldAction?,
) : FieldItem(field, isFirstFieldInSection), TextRow, CountableRow {

    override fun hasValue(): Boolean = field.hasValue
    override val isCompact = false
    override fun isMultiValue(): Boolean = true
    override fun getPrimaryAction(): FieldAction? = primaryAction

    abstract val selectedLabel: String

    override val textValue: String
        get() = if (hasValue()) {
            selectedLabel
        } else BambooApplication.instance.getString(R.string.not_listed)

    /**
     * With a value the row is LISTCHECK; without one it falls back to TEXT and shows the
     * not-listed string.
     */
    override fun getRowType(): RowType2 = if (field.hasValue) RowType2.LISTCHECK else RowType2.TEXT
    override val isChecked: Boolean = true

    /**
     * Overrides FieldItem's rule, so list rows are shown even while pending with no value.
     */
    override fun isDisplayable(): Boolean = true
}
