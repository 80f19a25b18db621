/*
 * Shows one time-off request in an action panel row. The title is the request's date range and the
 * left icon its type icon. A subtitle is built from the amount, unit and type name, with a status
 * prefix for denied, canceled or superseded requests. The bound request is kept in a field so the
 * button click reports the request currently shown. hide() removes the status row, and the next
 * bind() shows it again.
 */
package app.timeoff.viewholders

import com.syrero.android.models.timeOff.TimeOffRequest
import com.syrero.bamboo.R
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.activity.formatNumber
import app.timeoff.TimeOffClickListener
import app.timeoff.formatDateRange
import app.timeoff.iconDrawable
import app.ui.binding.ActionPanelBinding
import app.util.getResourceValue
import com.syrero.android.models.timeOff.Status

class TimeOffRequestViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object

    private val binding: ActionPanelBinding = ActionPanelBinding.bind(view)
    private var request: TimeOffRequest? = null

    init {
        // Sets defaults for a new holder; bind() overwrites each of these, so the values only
        // matter before the first bind.
        binding.mStatusRow.statusView.visibility = View.VISIBLE
        binding.mSubtitle.text = ""
        binding.mRightIcon.visibility = View.GONE
    }

    fun bind(timeOffRequest: TimeOffRequest, listener: TimeOffClickListener) {
        // The click handler reads this field when the click happens, not when the handler is
        // created, so a recycled holder always reports the request it was last bound to.
        request = timeOffRequest
        // This undoes hide() and the else branch below, because holders are recycled between rows.
        binding.mStatusRow.statusView.visibility = View.VISIBLE
        binding.mSubtitle.visibility = View.VISIBLE

        binding.mTitle.text = timeOffRequest.formatDateRange()
        binding.mLeftIcon.setImage(timeOffRequest.iconDrawable())
        binding.mLeftIcon.setImageTint(
            ContextCompat.getColor(itemView.context, R.color.colorTextSubhead)
        )

        // Each status branch sets the right icon's visibility, so a recycled row never keeps
        // another status's icon.
        when (timeOffRequest.status.status) {
            Status.REQUESTED -> {
                // The unit is plural whenever the amount is not exactly 1: amount 1.0 passes false
                // to longName, while 0.5 and 2.0 pass true.
                binding.mSubtitle.text = "${timeOffRequest.amount?.amount?.formatNumber()} ${timeOffRequest.amount?.unit?.longName(timeOffRequest.amount?.amount != 1f)} of ${timeOffRequest.type?.name}"
                binding.mRightIcon.visibility = View.GONE
            }
            Status.APPROVED -> {
                binding.mSubtitle.text = "${timeOffRequest.amount?.amount?.formatNumber()} ${timeOffRequest.amount?.unit?.longName(timeOffRequest.amount?.amount != 1f)} of ${timeOffRequest.type?.name}"
                binding.mRightIcon.visibility = View.GONE
            }
            Status.DENIED -> {
                // Denied, canceled and superseded rows put their status title and a middle dot
                // before the same amount text used for requested and approved rows.
                binding.mSubtitle.text = "${itemView.context.getString(R.string.title_denied)} · ${timeOffRequest.amount?.amount?.formatNumber()} ${timeOffRequest.amount?.unit?.longName(timeOffRequest.amount?.amount != 1f)} of ${timeOffRequest.type?.name}"
                binding.mRightIcon.setImageTint(itemView.context.getResourceValue(R.color.colorTextCaption))
                binding.mRightIcon.setImage(R.drawable.ic_info)
                binding.mRightIcon.visibility = View.VISIBLE
            }
            Status.CANCELED -> {
                binding.mSubtitle.text = "${itemView.context.getString(R.string.title_canceled)} · ${timeOffRequest.amount?.amount?.formatNumber()} ${timeOffRequest.amount?.unit?.longName(timeOffRequest.amount?.amount != 1f)} of ${timeOffRequest.type?.name}"
                binding.mRightIcon.setImageTint(itemView.context.getResourceValue(R.color.colorTextCaption))
                binding.mRightIcon.setImage(R.drawable.ic_info)
                binding.mRightIcon.visibility = View.VISIBLE
            }
            Status.SUPERCEDED, Status.SUPERSEDED -> {
                binding.mSubtitle.text = "${itemView.context.getString(R.string.title_superceded)} · ${timeOffRequest.amount?.amount?.formatNumber()} ${timeOffRequest.amount?.unit?.longName(timeOffRequest.amount?.amount != 1f)} of ${timeOffRequest.type?.name}"
                binding.mRightIcon.setImageTint(itemView.context.getResourceValue(R.color.colorTextCaption))
                binding.mRightIcon.setImage(R.drawable.ic_info)
                binding.mRightIcon.visibility = View.GONE
            }
            else -> {
                // Only this branch hides the subtitle; bind() shows it again at the start of
                // every bind.
                binding.mSubtitle.visibility = View.GONE
            }
        }
        // A new handler is set on every bind, replacing the one from the holder's previous row.
        binding.mButton.setOnClickListener {
            request?.let { listener.onRequestItemClick(it) }
        }
    }

    /**
     * Only the status row is hidden; the title, subtitle and icons stay as they were last bound.
     */
    fun hide() {
        binding.mStatusRow.statusView.visibility = View.GONE
    }
}
