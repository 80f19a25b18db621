/*
 * Adapts an EditCheckboxView to a RecyclerView row, forwarding the checkbox field, an edit-disable
 * flag and an update callback.
 */
package employee.editholders

import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboo.features.employee.tables.editing.views.EditCheckboxView
import com.syrero.android.models.fields.lists.CheckboxField

class CheckboxFieldHolder(private val checkboxView: EditCheckboxView) : RecyclerView.ViewHolder(checkboxView) {

    fun bind(
        checkboxField: CheckboxField,
        onFieldUpdated: () -> Unit,
        forceDisableEdit: Boolean = false
    ) {
        // The argument order differs from bind here: bindField takes the disable flag before the
        // callback.
        checkboxView.bindField(checkboxField, forceDisableEdit, onFieldUpdated)
    }

    companion object
}
