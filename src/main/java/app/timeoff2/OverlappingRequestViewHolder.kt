/*
 * Fills one row for an overlapping time-off request: the person's name, job title and photo, plus
 * an "off until" line built from the request's formatted date range and the year of its end date.
 */
package app.timeoff2

import com.syrero.bamboo.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.timeoff.formatDateRange
import app.ui.binding.ListitemCelebrationBinding
import app.util.yearString
import app.util.loadImage
import com.syrero.android.models.timeOff.OverlappingTimeOffRequest

class OverlappingRequestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = ListitemCelebrationBinding.bind(view)
    /**
     * Exposed so the adapter can attach the row's click handler.
     */
    val buttonSelector = binding.buttonSelector
    fun bind(overlappingRequest : OverlappingTimeOffRequest) {
        val person = overlappingRequest.person
        binding.celebrationTitleText.text = person?.displayName
        // A missing person or job title leaves the caption empty.
        binding.celebrationCaptionText.text = person?.jobTitle ?: ""
        val imageView = binding.avatarImage
        imageView.loadImage(person?.photoUrl)
        binding.buttonText.text = itemView.context.getString(R.string.off_until,overlappingRequest.formatDateRange(),overlappingRequest.endYmd.yearString())
    }
}
