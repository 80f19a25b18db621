/*
 * Shows one text row in the timesheet list marking where a pay period starts or ends, and picks
 * the label from the divider's flag.
 */
package timesheet2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FrameTextBinding
import com.syrero.bamboo.R
import com.syrero.bamboodata.domains.timeTracking.PayPeriodDivider

class PayPeriodDividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = FrameTextBinding.bind(itemView)

    /**
     * A true isPayPeriodStart picks the start label; false picks the end label.
     */
    fun bindDivider(dividerDetail: PayPeriodDivider) {
        binding.textView.text = if (dividerDetail.isPayPeriodStart) {
            itemView.context.getString(R.string.hours_tracked_pay_period_start)
        } else {
            itemView.context.getString(R.string.hours_tracked_pay_period_end)
        }
    }
}
