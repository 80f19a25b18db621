/*
 * Fills one calendar row from a CalendarItem, using its formatted dates as the title and its name
 * as the subtitle. Each bind shows the included overlay, so a caller that wants it hidden calls
 * hideOverlay after bind.
 */
package app.timeoff.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.activity.formatCalendarItemDates
import app.activity.getImageResIdForCalendarItem
import app.ui.binding.ItemHeaderBinding
import com.syrero.android.models.calendar.CalendarItem

class CalendarItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

	/**
	 * Created once per holder and reused by every later bind.
	 */
	private val binding: ItemHeaderBinding = ItemHeaderBinding.bind(view)

	fun bind(calendarItem: CalendarItem) {
		binding.iconView.setTintedImage(calendarItem.getImageResIdForCalendarItem())
		binding.titleText.text = calendarItem.formatCalendarItemDates()
		binding.subtitleText.text = calendarItem.name
		binding.includedItem.overlay.visibility = View.VISIBLE
	}

	fun hideOverlay() {
		// bind shows this overlay again on a reused holder.
		binding.includedItem.overlay.visibility = GONE_VISIBILITY
	}

	companion object {
		private const val GONE_VISIBILITY = View.GONE
	}
}
