/*
 * Binds a time-off type into a compact action button. The title is the upper-cased name in the
 * company accent colour, and the icon is the type's icon. The subtitle fills a string resource
 * with the localized balance and capitalised, pluralised units. When a positive maximum width is
 * given, the title width is capped.
 */
package app.timeoff.viewholders

import com.syrero.bamboo.R
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.timeoff.iconDrawable
import app.ui.binding.ActionButtonBinding
import app.util.abs
import app.util.formatLocalized
import com.syrero.bamboodata.controllers.ColorController
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.models.timeOff.TimeOffType
import java.util.Locale

class TimeOffTypeSummaryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object

    private val binding: ActionButtonBinding = ActionButtonBinding.bind(view)

    fun bind(timeOffType: TimeOffType, size: Int, maxWidth: Int) {
        binding.titleText.text = timeOffType.name.uppercase(Locale.getDefault())
        binding.titleText.ellipsize = TextUtils.TruncateAt.END
        binding.titleText.maxLines = 3
        // The accent colour is derived from the company colour, not used directly.
        binding.titleText.setTextColor(ColorController.accentColorForColor(CompanyController.getCompanyColor()))

        binding.actionIcon.setImage(timeOffType.iconDrawable())

        // A null balance leaves the amount null when it is passed to the string resource.
        val amount = (timeOffType.balance?.formatLocalized())
        // Plural when the magnitude exceeds one or the whole part is zero
        val plural = (timeOffType.balance?.abs()?.compareTo(1) ?: 0) > 0 || timeOffType.balance?.toInt() == 0
        // With that rule, a balance of 0.5 or 1.5 takes plural units, 1.0 takes singular units,
        // and a null balance falls back to 0 and takes singular units.
        val units = timeOffType.units?.longName(plural)?.replaceFirstChar { it.uppercase() }
        binding.subtitleText.text = itemView.context.getString(R.string.label_amount_available, amount, units)

        if(maxWidth > 0) {
            // With a maxWidth of 600, one type may use all 600 pixels, while several types each
            // get 300.
            binding.titleText.maxWidth = if (size == 1) maxWidth else maxWidth / 2
        }
    }

}
