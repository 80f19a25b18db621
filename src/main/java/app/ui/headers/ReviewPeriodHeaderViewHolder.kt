package app.ui.headers

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboo.R
import com.syrero.bamboodata.controllers.CompanyController

/**
 * A section header of the review period list: the icon, in the company colour, before the title.
 */
class ReviewPeriodHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val title: TextView = view.findViewById(R.id.review_period_header_title)
    private val icon: ImageView = view.findViewById(R.id.review_period_header_icon)

    fun bind(state: ReviewPeriodHeaderViewState) {
        title.text = state.title
        icon.setImageDrawable(state.icon)
        icon.setColorFilter(CompanyController.companyColor)
        icon.visibility = if (state.icon != null) View.VISIBLE else View.GONE
    }

    companion object {
        fun layoutId(): Int = R.layout.review_period_header

        /** The header's layout id also serves as its view type. */
        fun viewType(): Int = layoutId()
    }
}
