/*
 * Lists overlapping time-off requests, one row per request, each bound by
 * OverlappingRequestViewHolder. Tapping a row's selector passes that request's person to the
 * supplied listener.
 */
package app.timeoff2

import com.syrero.bamboo.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrero.android.models.Person
import com.syrero.android.models.timeOff.OverlappingTimeOffRequest

class WhosOutAdapter(
        private val whosOut: List<OverlappingTimeOffRequest>,
        private val personClickListener: ((person: Person) -> Unit)) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // Each position has its own view type, so holders are reused only at the same position.
        return position
    }

    override fun getItemCount(): Int {
        return whosOut.size
    }


    /**
     * The second parameter is the view type despite its name; every type inflates the same row
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val listItem = LayoutInflater.from(parent.context).inflate(R.layout.listitem_celebration, parent, false)
        return OverlappingRequestViewHolder(listItem)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OverlappingRequestViewHolder) {
            val whosOutPerson = whosOut[position]
            // The listener is set again on each bind, so a reused holder reports its current
            // person. A request without a person does nothing when tapped.
            holder.buttonSelector.setOnClickListener {whosOutPerson.person?.let(personClickListener)}
            holder.bind(whosOutPerson)
        }
    }
}
