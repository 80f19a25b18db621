/*
 * Binds a who's-out or holiday row. The shared date and name text are set first, then a
 * type-specific branch chooses between an avatar with a job title and an icon with no message.
 * Each branch sets the visibility of all four views, so a recycled row shows nothing from the
 * earlier item's type. Any other item type gets only the shared text.
 */
package calendar.list

import android.graphics.Color
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.activity.formatNewCalendarItemDates
import app.activity.getImageResIdForNewCalendarItem
import app.ui.binding.CelebrationBinding
import app.util.loadImage
import com.syrero.bamboo.R
import com.syrero.android.models.calendar.Holiday
import com.syrero.android.models.calendar.NewCalendarItem
import com.syrero.android.models.calendar.WhosOutItem

class CalendarItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = CelebrationBinding.bind(view)

    fun bind(calendarItem: NewCalendarItem) {
        binding.subtitleText.text = calendarItem.formatNewCalendarItemDates()
        binding.titleText.text = calendarItem.name
        binding.messageText.setTextColor(Color.parseColor("#777777"))

        when (calendarItem) {
            is WhosOutItem -> {
                bindWhosOut(calendarItem)
            }
            is Holiday -> {
                bindHoliday(calendarItem)
            }
        }
    }

    /**
     * Holidays show an icon chosen for the item instead of an avatar, and they hide the message
     * line.
     */
    private fun bindHoliday(holiday: Holiday) {
        val imageRes = holiday.getImageResIdForNewCalendarItem()
        binding.iconView.setIconResource(imageRes)
        binding.subtitleText.text = holiday.formatNewCalendarItemDates()
        binding.contentContainer.visibility = View.VISIBLE
        binding.messageText.visibility = View.GONE
        binding.iconView.visibility = View.VISIBLE
        binding.avatarImage.visibility = View.GONE
    }

    /**
     * Who's-out rows show the avatar and message line and hide the icon.
     */
    private fun bindWhosOut(whoOutItem: WhosOutItem) {
        // With a null person, the job title and avatar are cleared.
        whoOutItem.person?.apply {
            binding.messageText.text = jobTitle ?: ""
            binding.avatarImage.loadImage(photoUrl)
        } ?: run {
            binding.messageText.text = ""
            binding.avatarImage.loadImage(null)
        }
        binding.contentContainer.visibility = View.VISIBLE
        binding.messageText.visibility = View.VISIBLE
        binding.iconView.visibility = View.GONE
        binding.avatarImage.visibility = View.VISIBLE
    }

    /**
     * Exposes the action button so the adapter can attach a listener that depends on the item.
     */
    fun getSelectorButton(): Button {
        return binding.actionButton
    }

    companion object {
        /**
         * This layout resource id also serves as the adapter's view type for this holder.
         */
        val layoutResId = R.layout.celebration
    }
}
