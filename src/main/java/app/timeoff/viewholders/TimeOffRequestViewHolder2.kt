/*
 * Shows one time-off request as an action panel row. The title is the date range and the left icon
 * is the type icon in the company color. The subtitle text and the right status icon are chosen by
 * the request's status. bind stores the request so that a button click can report it to the
 * listener. Like the calendar row, bind shows the status overlay and hideOverlay hides it.
 */
package app.timeoff.viewholders

import com.syrero.android.models.timeOff.TimeOffRequest
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.activity.formatNumber
import app.timeoff.TimeOffClickListener
import app.timeoff.formatDateRange
import app.timeoff.iconDrawable
import app.ui.binding.ActionPanelBinding
import app.util.getResourceValue
import com.syrero.bamboo.R
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.timeOff.Status

class TimeOffRequestViewHolder2(view: View) : RecyclerView.ViewHolder(view) {

	private val binding = ActionPanelBinding.bind(view)
	/**
	 * Null until the first bind; while it is null, a click reports nothing.
	 */
	private var timeOffRequest: TimeOffRequest? = null

	/**
	 * State before any bind: empty subtitle text and a hidden right icon.
	 */
	init {
		binding.mSubtitle.setText("")
		binding.mRightIcon.visibility = GONE_VISIBILITY
	}

	fun bind(timeOffRequest: TimeOffRequest, listener: TimeOffClickListener) {
		this.timeOffRequest = timeOffRequest
		binding.mTitle.text = timeOffRequest.formatDateRange()
		// Left icon
		binding.mLeftIcon.setImage(timeOffRequest.iconDrawable())
		binding.mLeftIcon.setImageTint(CompanyController.getCompanyColor())

		// type, amount, status
		binding.mSubtitle.visibility = View.VISIBLE
		when (timeOffRequest.status.status) {
			Status.REQUESTED -> {
				// The plural flag is amount != 1f, so exactly 1 calls longName(false) and 2.5
				// calls longName(true). The text reads: amount, unit, "of", then the type name.
				binding.mSubtitle.text =
					"${timeOffRequest.amount.amount.formatNumber()} ${timeOffRequest.amount.unit.longName(timeOffRequest.amount.amount != 1f)} of ${timeOffRequest.type.name}"
				binding.mRightIcon.setImage(R.drawable.ic_clock)
				binding.mRightIcon.visibility = View.VISIBLE
			}

			Status.APPROVED -> {
				binding.mSubtitle.text =
					"${timeOffRequest.amount.amount.formatNumber()} ${timeOffRequest.amount.unit.longName(timeOffRequest.amount.amount != 1f)} of ${timeOffRequest.type.name}"
				binding.mRightIcon.setImage(R.drawable.ic_checkmark)
				binding.mRightIcon.visibility = View.VISIBLE
			}

			// Denied, canceled and superseded rows put a status label and a middle dot before the
			// same amount text. They also tint the close icon with the theme's appBlue value.
			Status.DENIED -> {
				@Suppress("ktlint")
				binding.mSubtitle.text =
					"${itemView.context.getString(R.string.DENIED)} \u00B7 " +
						"${timeOffRequest.amount.amount.formatNumber()} ${timeOffRequest.amount.unit.longName(timeOffRequest.amount.amount != 1f)} of ${timeOffRequest.type.name}"
				binding.mRightIcon.setImageTint(itemView.context.getResourceValue(R.attr.appBlue))
				binding.mRightIcon.setImage(R.drawable.ic_close)
				binding.mRightIcon.visibility = View.VISIBLE
			}

			Status.CANCELED -> {
				@Suppress("ktlint")
				binding.mSubtitle.text =
					"${itemView.context.getString(R.string.CANCELED_TITLE)} \u00B7 " +
						"${timeOffRequest.amount.amount.formatNumber()} ${timeOffRequest.amount.unit.longName(timeOffRequest.amount.amount != 1f)} of ${timeOffRequest.type.name}"
				binding.mRightIcon.setImageTint(itemView.context.getResourceValue(R.attr.appBlue))
				binding.mRightIcon.setImage(R.drawable.ic_close)
				binding.mRightIcon.visibility = View.VISIBLE
			}

			// Both spellings of the superseded status get the estimate label.
			Status.SUPERSEDED, Status.SUPERCEDED -> {
				@Suppress("ktlint")
				binding.mSubtitle.text =
					"${itemView.context.getString(R.string.ESTIMATE)} \u00B7 " +
						"${timeOffRequest.amount.amount.formatNumber()} ${timeOffRequest.amount.unit.longName(timeOffRequest.amount.amount != 1f)} of ${timeOffRequest.type.name}"
				binding.mRightIcon.setImageTint(itemView.context.getResourceValue(R.attr.appBlue))
				binding.mRightIcon.setImage(R.drawable.ic_close)
				binding.mRightIcon.visibility = View.VISIBLE
			}
			else -> binding.mSubtitle.visibility = GONE_VISIBILITY
		}

		// The lambda passes the holder rather than the request, so a click reads whatever request
		// the latest bind stored.
		binding.mButton.setOnClickListener { notifyClicked(this, listener, it) }
		binding.mStatusRow.overlay.visibility = View.VISIBLE
	}

	fun hideOverlay() {
		binding.mStatusRow.overlay.visibility = GONE_VISIBILITY
	}

	companion object {
		/**
		 * Forwards the stored request to the listener; the clicked view is not used.
		 */
		private fun notifyClicked(holder: TimeOffRequestViewHolder2, listener: TimeOffClickListener, view: View) {
			holder.timeOffRequest?.let { listener.onRequestItemClick(it) }
		}

		private const val GONE_VISIBILITY = View.GONE
	}
}
