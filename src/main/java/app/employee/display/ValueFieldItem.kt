/*
 * Display item for a single-valued field that exposes its actions and reports its value as
 * resolved text.
 */
package app.employee.display

import app.fields.actions.FieldAction
import com.syrero.android.models.fields.ValueField

open class ValueFieldItem(
    field: ValueField, isFirstFieldInSection: Boolean, private val mainAction: FieldAction?,
    actions: List<FieldAction>
) : BaseFieldDisplayModel(field, isFirstFieldInSection), ValueDisplayModel {
    override fun hasValue(): Boolean = this.field.hasValue
    /**
     * Always single-valued, whatever the field holds.
     */
    override fun isMultiValued(): Boolean = false
    override val actions: List<FieldAction> = actions
    val displayType: RowViewType = RowViewType.TEXT
    /**
     * The text comes from the same resolver that summaries use, so both are formatted alike.
     */
    override fun getTextValue(): String = FieldAsTextDisplayModel.resolveDisplayText(this.field)

}
