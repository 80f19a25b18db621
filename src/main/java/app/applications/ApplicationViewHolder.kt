/*
 * Binds one job application to a list row through a view binding created once per holder, showing
 * its status label, its applied date as relative time and its rating, and always hiding the
 * indicator.
 */
package app.applications

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ApplicationItemBinding
import hiring.LayoutIds
import app.util.DateUtils
import com.syrero.android.models.ats.Application

class ApplicationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ApplicationItemBinding
    
    init {
        binding = ApplicationItemBinding.bind(itemView)
    }

    /**
     * Every field is written on each call, because view holders are reused and a missing value
     * must not leave the previous row's content on screen.
     */
    fun bindApplication(appInfo: Application) {
        binding.statusText.text = appInfo.status?.label
        // A null applied date sets the text to null, clearing any earlier date.
        binding.appliedDateText.text = appInfo.appliedDate?.let { DateUtils.formatRelativeTime(it, itemView.context) }

        binding.indicator.visibility = View.GONE

        val rating = appInfo.rating
        if (rating != null) {
            // Passing the rating through toInt() means the bar only ever receives whole-number
            // values.
            val ratingValue = rating.toInt()

            binding.ratingBar.rating = ratingValue.toFloat()
        } else {
            // A null rating resets the bar to zero stars rather than keeping a recycled row's
            // rating.
            binding.ratingBar.rating = 0f
        }

    }
    
    companion object {
        private val LAYOUT_ID = LayoutIds.applicationItem
        private val layout = LAYOUT_ID
    }
}
