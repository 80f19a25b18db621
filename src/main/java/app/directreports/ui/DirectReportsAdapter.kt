/*
 * Paged RecyclerView adapter that shows each Person in a full-width PersonView and uses
 * DirectReportsDiffCallback to tell which rows changed between loads.
 */
package app.directreports.ui

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util.matchParentWidth
import com.syrero.android.models.Person
import com.syrero.bamboodata.sharedUI.views.PersonView

class DirectReportsAdapter : PagingDataAdapter<Person, RecyclerView.ViewHolder>(DirectReportsDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PersonViewHolder(PersonView(parent.context).matchParentWidth())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem can return null for a position whose item is not loaded yet, and such a row is
        // left unbound. The cast holds because onCreateViewHolder only creates PersonViewHolder.
        getItem(position)?.let { person -> (holder as PersonViewHolder).bind(person) }
    }

}
