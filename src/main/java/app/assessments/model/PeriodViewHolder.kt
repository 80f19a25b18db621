/*
 * Binds one review period row: the date label, an optional subtitle, a check mark and a divider,
 * based on a nullable ReviewPeriodDetail plus the selection and divider flags passed in by the
 * caller. The row's original date text colors are captured once, at construction, so a row that is
 * no longer selected can drop the company color applied while it was selected.
 */
package app.assessments.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.selbetra.ListRowWithCheckViewBinding
import app.util.formatDate
import com.syrero.bamboodata.R
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.performance.assessments.ReviewPeriodDetail

class PeriodViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = ListRowWithCheckViewBinding.bind(view)
    /**
     * Read before any bind call tints the label, so recycled rows can always return to the
     * layout's own colors.
     */
    private val defaultDatesColors = binding.periodDates.textColors

    fun bind(periodDetail: ReviewPeriodDetail?, isSelected: Boolean, showDivider: Boolean) {
        // Only periods of type "assessment" show a start–end range; any other type, or a null
        // detail, shows only the start date, which is null if missing.
        val reviewType = if (periodDetail?.type == "assessment") {
            val start = periodDetail.startDate?.formatDate()
            val end = periodDetail.endDate?.formatDate()
            itemView.context.getString(R.string.performance_period_dates, start, end)
        } else {
            periodDetail?.startDate?.formatDate()
        }

        binding.periodDates.text = reviewType

        // A non-empty configuration name takes priority over the skipped flag, and formatTitle
        // folds the skipped state into that title instead.
        if (!periodDetail?.reviewCycleConfigurationName.isNullOrEmpty()) {
            binding.subtitle.text = formatTitle(periodDetail)
            binding.subtitle.visibility = View.VISIBLE
        } else if (periodDetail?.skipped == true) {
            binding.subtitle.text = itemView.context.getString(R.string.review_period_skipped)
            binding.subtitle.visibility = View.VISIBLE
        } else {
            binding.subtitle.visibility = View.GONE
        }

        if (isSelected) {
            binding.periodDates.setTextColor(CompanyController.companyColor)
            binding.checkIcon.setColorFilter(CompanyController.companyColor)
            binding.checkIcon.visibility = View.VISIBLE
        } else {
            binding.periodDates.setTextColor(defaultDatesColors)
            // INVISIBLE rather than GONE keeps the icon's space reserved, so the row measures the
            // same whether or not it is selected.
            binding.checkIcon.visibility = View.INVISIBLE
        }

        binding.divider.visibility = if (showDivider) View.VISIBLE else View.INVISIBLE
    }

    private fun formatTitle(detail: ReviewPeriodDetail?): String? {
        val title = detail?.reviewCycleConfigurationName
        return if (detail?.skipped == true) {
            itemView.context.getString(R.string.review_period_skipped_title, title)
        } else title
    }

    companion object
}
