/*
 * Binds one Application into the employee item layout, showing the applicant's name, job title,
 * status and avatar. When there is no applicant, it blanks the name, hides the title and status
 * and loads a null avatar, so a recycled holder never keeps an earlier row's data.
 */
package ats.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.holders2.ViewBindings.loadImage
import hiring.LayoutIds
import com.syrero.android.models.ats.Application
import app.ui.binding.EmployeeItemBinding

internal class ApplicationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = EmployeeItemBinding.bind(itemView)

    /**
     * Only binds when applicant is present. Otherwise the views are cleared.
     */
    fun bindApplication(application: Application) {
        if (application.applicant == null) {
            binding.nameText.text = ""
            binding.jobTitleText.visibility = View.GONE
            binding.statusText.visibility = View.GONE
            loadImage(binding.avatarImage, null)
            return
        }
        application.applicant?.let { applicant ->
            binding.nameText.text = applicant.displayName
            // The title row is visible whenever a job title object exists, and its text comes from
            // that title's label.
            binding.jobTitleText.visibility =
                if (application.job?.title != null) View.VISIBLE else View.GONE
            binding.jobTitleText.text = application.job?.title?.label
            binding.statusText.visibility =
                if (application.status?.label != null) View.VISIBLE else View.GONE
            binding.statusText.text = application.status?.label
            val avatar = applicant.avatar
            loadImage(binding.avatarImage, avatar)
        }
    }

    companion object {
        /**
         * The view type doubles as the layout resource that adapters inflate for this holder.
         */
        val viewTypeId = LayoutIds.employeeItem
        val layoutResId = viewTypeId
    }
}
