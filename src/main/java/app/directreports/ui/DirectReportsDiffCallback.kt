/*
 * Decides for paged diffing when two Person entries are the same report and when the shown content
 * of that report has changed.
 */
package app.directreports.ui

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.syrero.android.models.Person

object DirectReportsDiffCallback : DiffUtil.ItemCallback<Person>() {
    override fun areItemsTheSame(oldItem: Person, newItem: Person): Boolean {
        // Both employeeId and userId must match for two entries to count as one report.
        return oldItem.employeeId == newItem.employeeId && oldItem.userId == newItem.userId
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Person, newItem: Person): Boolean {
        // Relies on Person's own equals for a full content comparison.
        return oldItem == newItem
    }
}
