/*
 * Binds a time-off type into a summary card. It shows the type's name and icon, and a scheduled
 * line only when the scheduled amount is positive. Unlimited types show the amount used year to
 * date, with coloured spans in the label. Other types show the balance as a badge in the company
 * colour. The optional listener makes the whole card report a click on the type.
 */
package app.timeoff.viewholders

import com.syrero.bamboo.R
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.timeoff.TimeOffClickListener
import app.timeoff.iconDrawable
import app.ui.binding.SummaryCardBinding
import app.util.formatLocalized
import app.dates.isPlural
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.models.timeOff.TimeOffType
import java.util.Locale

class TimeOffTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object

    private val binding: SummaryCardBinding = SummaryCardBinding.bind(view)

    fun bind(timeOffType: TimeOffType, size: Int, maxWidth: Int, listener: TimeOffClickListener?) {
        binding.primaryText.text = timeOffType.name
        binding.primaryText.ellipsize = TextUtils.TruncateAt.END
        binding.primaryText.maxLines = 3

        binding.iconView.setImage(timeOffType.iconDrawable())

        // A scheduled amount that is zero, negative or null falls through to run, which hides the
        // line.
        timeOffType.scheduled?.takeIf { it > 0 }?.let {
            val amountText = it.formatLocalized()
            // Units are plural only above 1, so 1.0 scheduled gives singular units and 1.5 gives
            // plural units.
            val units = timeOffType.units?.longName(it > 1)?.lowercase(Locale.getDefault()) ?: ""
            binding.secondaryText.text = itemView.context.getString(R.string.label_scheduled_for_daterange, amountText, units)
            binding.secondaryText.visibility = View.VISIBLE
        } ?: run {
            // INVISIBLE rather than GONE keeps the line's space, so cards with and without a
            // scheduled amount have the same layout.
            binding.secondaryText.visibility = View.INVISIBLE
        }

        if(timeOffType.isUnlimitedType == true) {
            binding.iconView.setImageTint(ContextCompat.getColor(itemView.context, R.color.colorTextSubhead))
            // The badge is cleared because unlimited types have no balance, and a recycled card
            // may still show one.
            binding.badgeText.text = ""

            // A null amount used is treated as 0 when choosing plural units.
            val plurality = (timeOffType.usedYearToDate ?: 0.0).isPlural()

            val amountText = timeOffType.usedYearToDate?.formatLocalized() ?: itemView.context.getString(R.string.blank)
            val label = "$amountText ${timeOffType.units?.longName(plurality)} ${itemView.context.getString(R.string.title_used_year_to_date)}"

            val bracketIndex = label.indexOf("(", 0, true)

            // Text before the bracket gets the title colour, the bracketed part the caption colour
            val spannableString = SpannableString(label.uppercase(Locale.getDefault()))
            val textColor = ContextCompat.getColor(itemView.context, R.color.colorTextTitle)
            // The first span ends at bracketIndex - 1, which leaves out the character just before
            // the bracket, so a label like "3 DAYS (USED)" colours "3 DAYS" only.
            spannableString.setSpan(ForegroundColorSpan(textColor), 0, bracketIndex - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val captionColor = ContextCompat.getColor(itemView.context, R.color.colorTextCaption)
            spannableString.setSpan(ForegroundColorSpan(captionColor), bracketIndex, label.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tertiaryText.text = spannableString
        }
        else {

            // A null balance is treated as 0 when choosing the unit's plural form.
            val plurality = (timeOffType.balance ?: 0.0).isPlural()

            binding.iconView.setImageTint(CompanyController.getCompanyColor())

            val amountText = timeOffType.balance?.formatLocalized() ?: itemView.context.getString(R.string.blank)
            binding.badgeText.text = amountText
            binding.badgeText.setTextColor(CompanyController.getCompanyColor())

            val label = "${timeOffType.units?.longName(plurality)} ${itemView.context.getString(R.string.title_available)}"
            binding.tertiaryText.text = label.uppercase(Locale.getDefault())
            binding.tertiaryText.setTextColor(CompanyController.getCompanyColor())
        }

        if(maxWidth > 0) {
            // With more than one type, the name gets half of maxWidth, so two cards can share the
            // row.
            binding.primaryText.maxWidth = if (size == 1) maxWidth else maxWidth / 2
        }

        // With a null listener, no click handler is set here.
        listener?.let {
            itemView.setOnClickListener {
                listener.onTimeOffCategoryTitleClick(timeOffType)
            }
        }

    }

}
