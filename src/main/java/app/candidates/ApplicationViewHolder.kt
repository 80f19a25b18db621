package app.candidates

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ApplicationItemBinding
import hiring.DimensionIds
import app.util.DateUtils
import app.util.loadImage
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.ats.Application

/**
 * A [RecyclerView.ViewHolder] for displaying a single [Application] item
 * in a list, including applicant details, job title, status, applied date,
 * avatar, and rating (star rating or new-application label).
 *
 * @param itemView The root layout view for the job application item.
 */
class ApplicationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** Binding for accessing the application item views. */
    private val binding: ApplicationItemBinding = ApplicationItemBinding.bind(itemView)

    /** Cached corner radius in pixels for the new-application label background shape. */
    private val cornerRadius =
        itemView.context.resources.getDimension(DimensionIds.newLabelHeight) / 2

    /**
     * Binds a [Application] to the views, handling displaying
     * the applicant's name, job title, status, applied date,
     * avatar image, and rating or new-application label based on the application state.
     *
     * @param application The job application data, or null.
     */
    fun bind(application: Application?) {
        // A null application leaves every view as it was, so a recycled holder keeps the previous
        // item's content.
        application?.apply {
            binding.applicantNameText.text = applicant?.displayName
            binding.jobTitleText.text = job?.title?.label
            binding.statusText.text = status?.label
            binding.appliedDateText.text = appliedDate?.let {
                DateUtils.formatRelativeTime(it, itemView.context)
            }

            // Set on every bind so a recycled holder that showed a new application does not stay
            // bold.
            binding.applicantNameText.setTypeface(
                Typeface.SANS_SERIF,
                if (isNew) Typeface.BOLD else Typeface.NORMAL
            )

            binding.avatarImage.loadImage(applicant?.avatar)
            bindRating(this)
        }
    }

    /**
     * Updates the UI to show either the new-application label if the application is marked new
     * and unrated, or a star rating otherwise.
     *
     * @param application The job application to display rating information for.
     */
    private fun bindRating(application: Application) {
        applyAvatarBackground()

        // The label appears only when the application is new and unrated; a new but rated one
        // shows stars.
        if (application.isNew && application.rating == null) {
            binding.newLabel.visibility = View.VISIBLE
            binding.ratingBar.visibility = View.GONE
        } else {
            binding.newLabel.visibility = View.GONE
            binding.ratingBar.visibility = View.VISIBLE
            // The rating is truncated to a whole star, e.g. 3.7 shows 3. No rating shows 0.
            binding.ratingBar.rating = application.rating?.toInt()?.toFloat() ?: 0f
        }
    }

    /**
     * Applies the current company color as a filled rectangular background
     * with rounded corners to the new-application label.
     */
    private fun applyAvatarBackground() {
        val size = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(CompanyController.companyColor)
            // Inside apply, cornerRadius names the drawable's property, so the qualified label is
            // needed to read the holder's cached value.
            cornerRadius = this@ApplicationViewHolder.cornerRadius
        }
        binding.newLabel.background = size
    }
}
