/*
 * Shows a mutable list of Application rows. onCreateViewHolder inflates the layout named by
 * ApplicationViewHolder.openColorRes and wraps it in that holder, and onBindViewHolder passes the
 * item at each position to bind().
 */
package applications

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrero.android.models.ats.Application

class ApplicationAdapter(private val applications: MutableList<Application>) :
    androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * The list is read on every call, so edits to it appear only once the adapter is notified.
     */
    override fun getItemCount() = applications.size

    /**
     * The cast assumes every holder came from onCreateViewHolder, which only creates ApplicationViewHolder.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        (holder as ApplicationViewHolder).bind(applications[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            ApplicationViewHolder.openColorRes, parent, false
        )
        return ApplicationViewHolder(view)
    }
}
