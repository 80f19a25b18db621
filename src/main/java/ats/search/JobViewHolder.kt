/*
 * Binds a JobInfo into a label-pair row. The title is coloured by draft or posted state, and the
 * subtitle shows the draft string or the relative posted date. The icon is tinted with the company
 * colour, and a rounded badge shows the new-applicant count. The corner radius is computed once
 * per holder, while the badge background and colours are rebuilt on every bind.
 */
package ats.search

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.configuration.ColorResolver
import app.util.formatRelativeDate
import hiring.AppStrings
import hiring.ColorIds
import hiring.DimenIds
import hiring.IconRes
import hiring.LayoutIds
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.ats.JobInfo
import databinding.LabelPairBindingBase

internal class JobViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = LabelPairBindingBase.bind(itemView)

    private val cornerRadius = computeCornerRadius(itemView.context)
    private val draftColor = ColorIds.draft
    private val postedColor = ColorIds.posted

    fun bindJob(jobInfo: JobInfo) {
        binding.titleText.text = jobInfo.title?.label
        val colorId = if (jobInfo.isDraft) draftColor else postedColor
        binding.titleText.setTextColor(ColorResolver.resolve(itemView.context, colorId))
        // For a posted job without a postedDate this yields null, which clears the subtitle.
        val statusText = if (jobInfo.isDraft) {
            itemView.context.getString(AppStrings.draft)
        } else {
            jobInfo.postedDate?.let {
                it.formatRelativeDate(
                    itemView.context
                )
            }
        }
        binding.subtitleText.text = statusText
        bindApplicantCount(jobInfo)
        binding.iconView.setImageTint(CompanyController.getCompanyColor())
        binding.iconView.setImage(IconRes.briefcase)
    }

    private fun bindApplicantCount(jobInfo: JobInfo) {
        val newApplicantsCount = jobInfo.newApplicantsCount
        // A null count becomes 0. For example, null hides the badge, while 3 sets the text to "3"
        // and makes the badge visible.
        val applicantCount = newApplicantsCount?.toInt() ?: 0
        binding.countBadge.text = applicantCount.toString()
        applyCountBackground()
        binding.countBadge.visibility = if (applicantCount > 0) View.VISIBLE else View.GONE
    }

    private fun computeCornerRadius(context: Context): Float {
        // Half of the dimension value, for example 16px gives an 8px radius.
        return context.resources.getDimension(DimenIds.cornerRadius) / 2
    }

    private fun applyCountBackground() {
        // A new drawable on each bind picks up the current company colour every time.
        val defaultShape = GradientDrawable()
        defaultShape.shape = GradientDrawable.RECTANGLE
        defaultShape.setColor(CompanyController.getCompanyColor())
        defaultShape.cornerRadius = cornerRadius

        binding.countBadge.background = defaultShape
    }

    companion object {
        val viewTypeId = LayoutIds.jobItem
        val layoutResId = viewTypeId
    }
}
