/*
 * Shows a fixed list of applications in a RecyclerView, with one view type: every row is inflated
 * and wrapped in an ApplicationViewHolder, then bound by position.
 */
package app.applications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewholders.ItemViewHolder
import com.syrero.android.models.ats.Application

class ApplicationsAdapter(

    private val applicationList: List<Application>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * viewType is ignored, so every row gets the same layout and holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(ItemViewHolder.layoutId(), parent, false)
        return ApplicationViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The list is fixed at construction, so position always falls within getItemCount().
        val application = applicationList[position]
        (holder as ApplicationViewHolder).bindApplication(application)
    }

    override fun getItemCount(): Int = applicationList.size
}
