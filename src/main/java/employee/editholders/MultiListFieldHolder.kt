/*
 * Binds a multi-list field into an EditMultiListFieldView row; the view receives the field and the
 * click callback, which takes a row id.
 */
package employee.editholders

import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboo.features.employee.tables.editing.views.EditMultiListFieldView
import com.syrero.bamboodata.models.fields.lists.MultiListField

class MultiListFieldHolder(private val fieldView: EditMultiListFieldView) : RecyclerView.ViewHolder(fieldView) {

    fun bind(
        field: MultiListField,
        onFieldClicked: (rowId: String) -> Unit
    ) {
        fieldView.bindField(field, onFieldClicked)
    }

    companion object
}
