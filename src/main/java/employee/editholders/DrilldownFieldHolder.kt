/*
 * Shows a value field in an EditDrilldownFieldView row and reports clicks with the field's id.
 */
package employee.editholders

import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboo.features.employee.tables.editing.views.EditDrilldownFieldView
import com.syrero.android.models.fields.ValueField

class DrilldownFieldHolder(private val fieldView: EditDrilldownFieldView) : RecyclerView.ViewHolder(fieldView) {

    fun bind(
        valueField: ValueField,
        onFieldClicked: (rowId: String) -> Unit
    ) {
        // A field with a null id still binds, but the wrapped callback does nothing because
        // onFieldClicked needs a non-null id.
        fieldView.bindValue(valueField) { valueField.id?.let { onFieldClicked(it) } }
    }

    companion object
}
