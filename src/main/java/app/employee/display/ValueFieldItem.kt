package app.employee.display

import app.fields.actions.FieldAction
import com.syrero.android.models.fields.ValueField

open class ValueFieldItem(
    field: ValueField, isFirstFieldInSection: Boolean, private val mainAction: FieldAction?,
    actions: List<FieldAction>
) : BaseFieldDisplayModel(field, isFirstFieldInSection), ValueDisplayModel {
    /**
     * Getters recompute from field on every read instead of caching.
     */
    override val hasValue: Boolean get() = this.field.hasValue
    override val isMultiValued: Boolean = true
    override val actions: List<FieldAction> = actions
    override val displayType: RowViewType = RowViewType.TEXT
    override val textValue: String get() = FieldAsTextDisplayModel.formatValue(this.field)
}
