/*
 * Binds one job opening into a list row showing its title, status, location and a badge of new
 * applicants. bind sets the title colour and font weight from the job's state and picks the status
 * text. It then calls bindApplicantCount, which repaints the badge background and shows the badge
 * only when there are new applicants.
 */
package app.zalvanix

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.configuration.ColorResolver
import app.ui.binding.JobOpeningBinding
import hiring.AppStrings
import hiring.ColorIds
import hiring.DimenIds
import app.util.DateUtils
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.ats.JobInfo

internal class JobOpeningViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Half of the configured corner dimension, read once when the holder is created.
     */
    private val cornerRadius: Float = computeCornerRadius()
    private val inactiveColor: Int = ColorIds.inactive
    private val activeColor: Int = ColorIds.active
    private val binding: JobOpeningBinding = JobOpeningBinding.bind(itemView)

    private fun computeCornerRadius(): Float {
        return itemView.context.resources.getDimension(DimenIds.cornerRadius) / 2
    }

    private fun bindApplicantCount(jobInfo: JobInfo) {
        // A null count is treated as 0, so the badge reads 0 and is hidden.
        binding.applicantCount.text = (jobInfo.newApplicantsCount ?: 0).toString()
        applyCompanyBackground()
        if ((jobInfo.newApplicantsCount ?: 0) > 0) {
            binding.applicantCount.visibility = View.VISIBLE
        } else {
            binding.applicantCount.visibility = View.GONE
        }
    }

    private fun applyCompanyBackground() {
        // A new drawable is built on each bind, so it picks up whatever colour CompanyController
        // returns at that moment.
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(CompanyController.getCompanyColor())
            cornerRadius = this@JobOpeningViewHolder.cornerRadius
        }
        binding.applicantCount.background = drawable
    }

    fun bind(jobInfo: JobInfo) {
        val context = itemView.context

        binding.title.text = jobInfo.title?.label
        // Drafts and jobs on hold get the inactive title colour; all other jobs get the active
        // one.
        val authorityColor = if (jobInfo.isDraft || jobInfo.onHold) {
            inactiveColor
        } else {
            activeColor
        }
        binding.title.setTextColor(ColorResolver.resolveColor(context, authorityColor))

        val font = if ((jobInfo.newApplicantsCount ?: 0) > 0) {
            context.getString(AppStrings.fontBold)
        } else {
            context.getString(AppStrings.fontRegular)
        }
        binding.title.typeface = Typeface.create(font, Typeface.NORMAL)

        // Draft takes precedence over on hold; otherwise the posted date is formatted as a
        // relative date, and the text is null when there is no date.
        val statusText = if (jobInfo.isDraft) {
            context.getString(AppStrings.draftStatus)
        } else if (jobInfo.onHold) {
            context.getString(AppStrings.onHoldStatus)
        } else {
            jobInfo.postedDate?.let { DateUtils.formatRelativeDate(it, context) }
        }
        binding.status.text = statusText

        binding.location.text = jobInfo.location?.displayText

        bindApplicantCount(jobInfo)
    }
}
