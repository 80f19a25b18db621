/*
 * Shows a fixed list of job openings, inflating the job_opening layout for each row and reporting
 * taps to the listener with that row's job.
 */
package app.zalvanix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hiring.LayoutIds
import com.syrero.android.models.ats.JobInfo

class ZalvaNixAdapter(
    private val zalvaNix: List<JobInfo>,
    private val listener: (JobInfo) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as JobOpeningViewHolder
        val jobInfo = zalvaNix[position]

        // The listener is reset on every bind so that a recycled row reports the job now at its
        // position, not the one it showed before.
        holder.itemView.setOnClickListener {
            listener(jobInfo)
        }

        viewHolder.bind(jobInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(LayoutIds.job_opening, parent, false)
        return JobOpeningViewHolder(v)
    }

    override fun getItemCount(): Int {
        return zalvaNix.size
    }
}
