/*
 * Puts an EditDateView in a RecyclerView row; bind passes the date field and its update callback
 * straight to the view's bindDate.
 */
package employee.editholders

import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboo.features.employee.tables.editing.views.EditDateView
import com.syrero.android.models.fields.DateField

class DateFieldHolder(private val editDateView: EditDateView) : RecyclerView.ViewHolder(editDateView)  {

    fun bind(dateField: DateField, onFieldUpdated: () -> Unit){
        editDateView.bindDate(dateField, onFieldUpdated)
    }

    companion object
}
