package app.candidates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hiring.LayoutIds
import com.syrero.android.models.ats.Application

/**
 * Adapter for displaying a list of job applications in a RecyclerView.
 *
 * This adapter handles binding the Application data to the application list item view,
 * delegates click events via a lambda, and supports appending additional items.
 *
 * @param applicationList The initial list of applications to display.
 * @param listener A lambda function invoked when an application item is clicked.
 */
class ApplicationAdapter(
    private val applicationList: MutableList<Application>,
    private val listener: (Application) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.applicationListItem, parent, false)
        return ApplicationViewHolder(view)
    }

    override fun getItemCount() = applicationList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder always returns an ApplicationViewHolder, so this cast holds for every
        // holder this adapter binds.
        val viewHolder = holder as ApplicationViewHolder
        val application = applicationList[position]
        // The listener is replaced on every bind, so a recycled holder reports the application it
        // currently shows, not one from an earlier position.
        viewHolder.itemView.setOnClickListener {
            listener(application)
        }
        viewHolder.bind(application)
    }

    /**
     * Appends additional applications to the existing list and notifies the adapter
     * that new items have been inserted.
     *
     * @param listItems The list of Application items to add.
     */
    fun addApplications(listItems: List<Application>) {
        val size = applicationList.size
        // The constructor's list is mutated in place, so whoever passed it in sees the appended
        // items too.
        applicationList.addAll(listItems)
        notifyItemRangeInserted(size, listItems.size)
    }
}
