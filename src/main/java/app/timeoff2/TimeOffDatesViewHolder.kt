/*
 * Fills a three-text row with a time-off entry's total amount and its unit's long name.
 */
package app.timeoff2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.timeoff.totalAmount
import app.ui.binding.TripleTextBinding
import app.util.formatLocalized
import com.syrero.android.models.timeOff.TimeOffDates
import com.syrero.bamboodata.models.timeOff.TimeOffUnit

class TimeOffDatesViewHolder constructor(view: View) :
    RecyclerView.ViewHolder(view) {

    private val binding: TripleTextBinding = TripleTextBinding.bind(view)

    fun bind(timeOffDates: TimeOffDates?, timeOffUnit: TimeOffUnit) {
        val ttlAmount = timeOffDates?.totalAmount() ?: 0.0
        binding.titleText.text = ttlAmount.formatLocalized()
        // longName gets true for totals above 1 or exactly 0, including null dates. For example,
        // 0.5 or 1.0 pass false and 2.0 passes true.
        binding.footerText.text = timeOffUnit.longName(ttlAmount > 1 || ttlAmount == 0.0)
    }
}
