/*
 * Wraps a ContactHeaderView as a RecyclerView row holder and hands each bound header model
 * straight to the view, passing a null model through unchanged.
 */
package contacts

import androidx.recyclerview.widget.RecyclerView
import app.fields.display.ContactHeaderDisplayModel
import com.syrero.bamboo.features.employee.tables.viewing.contacts.ContactHeaderView

class ContactHeaderViewHolder(private val headerView: ContactHeaderView) :
    RecyclerView.ViewHolder(headerView) {

    fun bind(contactHeader: ContactHeaderDisplayModel?) {
        headerView.contactHeader = contactHeader
    }

    companion object
}
