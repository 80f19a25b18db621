/*
 * Fills one birthday or anniversary card row from a calendar item with the person's name, photo, a
 * date line and call and email buttons. The adapter creates this holder for its layout id and
 * calls bind on every reuse, so each view's state is set again on every call.
 */
package calendar.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CelebrationCardBinding
import app.util.formatDayMonth
import app.util.sendEmail
import app.util.sendText
import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.calendar.Anniversary
import com.syrero.android.models.calendar.NewCalendarItem

class CalendarEventViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = CelebrationCardBinding.bind(view)

    fun bind(calendarItem: NewCalendarItem) {
        val person = calendarItem.person

        binding.dateLabel.text = person?.displayName

        binding.employeeImage.setEmployeeImage(person?.photoUrl)

        val date = calendarItem.start.formatDayMonth()
        // The default text is built first and replaced only for an Anniversary, which also passes
        // its years. Any other item keeps the default text and gets the birthday icon.
        var text = BambooApplication.context.getString(R.string.celebrations_default_format, date)
        val imageResId = if (calendarItem is Anniversary) {
            text = BambooApplication.context.getString(R.string.celebrations_anniversary_format, date, calendarItem.years)
            R.drawable.icon_anniversary
        } else {
            R.drawable.icon_birthday
        }
        binding.employeeImage.setCelebrationImage(imageResId)
        binding.nameLabel.text = text

        binding.callButton.setImageTint(CompanyController.companyColor)
        val phoneNumber = person?.phone
        // The button is shown only when there is both a person and a phone number. Otherwise it is
        // hidden, so a recycled row never shows a button left over from an earlier item.
        if (person != null && phoneNumber != null) {
            binding.callButton.visibility = View.VISIBLE
            binding.callButton.setOnClickListener {
                itemView.context.sendText(phoneNumber)
            }
        } else {
            binding.callButton.visibility = View.GONE
        }

        binding.emailButton.setImageTint(CompanyController.companyColor)
        val email = person?.email
        if (person != null && email != null) {
            binding.emailButton.visibility = View.VISIBLE
            binding.emailButton.setOnClickListener {
                itemView.context.sendEmail(email)
            }
        } else {
            binding.emailButton.visibility = View.GONE
        }
    }

    companion object {
        /**
         * This layout resource id also serves as the adapter's view type for this holder.
         */
        val layoutResId = R.layout.celebration_card
    }
}
