/*
 * Wraps an EditFieldHeaderView as a RecyclerView row whose content is set by assigning a header
 * display model.
 */
package employee.editholders

import androidx.recyclerview.widget.RecyclerView
import app.fields.display.EditFieldHeaderDisplayModel
import com.syrero.bamboo.features.employee.tables.editing.views.EditFieldHeaderView

class FieldHeaderHolder(private val headerView: EditFieldHeaderView) : RecyclerView.ViewHolder(headerView) {

    /**
     * A null model is passed to the view as it is.
     */
    fun bind(displayModel: EditFieldHeaderDisplayModel?) {
        headerView.displayModel = displayModel
    }

    companion object
}
