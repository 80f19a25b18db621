/*
 * Binds one time-off request row of a RecyclerView list. Both bind overloads load the avatar and
 * name, then hand the request to bindTimeOffRequest. The inbox variant hides nothing and routes
 * clicks and touches through swipeHolder. The home variant hides the note, opens the request from
 * the select button, and hides the divider on the last row.
 */
package com.syrero.bamboo.UI.Inbox

import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.Models.longName
import com.syrero.bamboo.Extensions.abs
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.extractInitials
import com.syrero.bamboo.Extensions.formattedNumber
import com.syrero.bamboo.Extensions.icon
import com.syrero.bamboo.Extensions.loadImage
import com.syrero.bamboo.Extensions.rangeString
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.R
import com.syrero.bamboo.UI.Home.HomeInboxTimeOffRequestViewModel
import com.syrero.bamboodata.helpers.yearFormat
import com.syrero.bamboodata.models.TimeOffRequest
import com.syrero.bamboodata.models.cytaVio

class InboxTimeOffRequestHolder(val view: View): RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * The layout resource id doubles as the adapter view type, so both values are equal.
         */
        val layoutId = R.layout.inbox_time_off_request_item
        val viewType = R.layout.inbox_time_off_request_item
    }

    val avatarImage: ImageView by bindView(R.id.avatarImage)
    val displayName: TextView by bindView(R.id.displayName)

    val dateRangeImage: VectorImageView by bindView(R.id.dateRangeImage)
    val outDateRange: TextView by bindView(R.id.outDateRange)

    val amountAndTypeImage: VectorImageView by bindView(R.id.amountAndTypeImage)
    val amount: TextView by bindView(R.id.amount)
    val type: TextView by bindView(R.id.type)

    val cytaVioHolder: View by bindView(R.id.cytaVioHolder)
    val cytaVioImage: VectorImageView by bindView(R.id.cytaVioImage)
    val cytaVio: TextView by bindView(R.id.cytaVio)

    val divider: View by bindView(R.id.divider)
    val select: Button by bindView(R.id.select)

    val swipeHolder = InboxSwipeHolder(this)

    /**
     * Runs once per holder, so the company color read here stays on these icons for every later
     * bind of this recycled holder.
     */
    init {
        dateRangeImage.setImageTint(CompanyController.companyColor)
        amountAndTypeImage.setImageTint(CompanyController.companyColor)
        cytaVioImage.setImageTint(CompanyController.companyColor)

    }

    fun bind(inboxRequestViewModel: InboxTimeOffRequestViewModel, inboxListener: InboxListener) {
        avatarImage.loadImage(inboxRequestViewModel.inboxItem.employeePhotoUrl, inboxRequestViewModel.inboxItem.employeeDisplayName?.extractInitials() ?: "")

        displayName.text = inboxRequestViewModel.inboxItem.employeeDisplayName

        // With no request, the date, amount, type and note views keep whatever an earlier bind
        // set.
        inboxRequestViewModel.inboxItem.timeOffRequest?.let {
            bindTimeOffRequest(it)
        }

        swipeHolder.initializeModel(inboxRequestViewModel)
        // The lambda reads timeOffRequest at click time and does nothing if it is null then.
        swipeHolder.onClick = { inboxRequestViewModel.inboxItem.timeOffRequest?.let { inboxListener.openTimeOffRequest(it) } }
    }

    fun bind(inboxRequestViewModel: HomeInboxTimeOffRequestViewModel, inboxListener: InboxListener) {
        avatarImage.loadImage(inboxRequestViewModel.inboxItem.employeePhotoUrl, inboxRequestViewModel.inboxItem.employeeDisplayName?.extractInitials() ?: "")

        displayName.text = inboxRequestViewModel.inboxItem.employeeDisplayName

        inboxRequestViewModel.inboxItem.timeOffRequest?.let {
            bindTimeOffRequest(it, true)
        }

        // Only this overload sets the select listener and divider; swipeHolder is not initialized
        // here.
        select.setOnClickListener { inboxRequestViewModel.inboxItem.timeOffRequest?.let { inboxListener.openTimeOffRequest(it) } }
        divider.visibility = if (inboxRequestViewModel.isLast) View.GONE else View.VISIBLE
    }

    /**
     * Requires non-null type, end, amount and amount.unit; a null in any of them throws at its !!
     * access.
     */
    fun bindTimeOffRequest(timeOffRequest: TimeOffRequest, shouldHideNote: Boolean = false) {
        amountAndTypeImage.setImage(timeOffRequest.type!!.icon())
        outDateRange.text = timeOffRequest.rangeString() + ", " + timeOffRequest.end!!.yearFormat()
        // The flag passed to longName is true when the absolute amount is above zero. For example,
        // 8 and -2 give true and 0 gives false. The text ends in " of" so it reads on into the
        // type label.
        amount.text = timeOffRequest.amount!!.amount.formattedNumber() + " " + timeOffRequest.amount!!.unit!!.longName(timeOffRequest.amount!!.amount.abs() > 0) + " of"
        type.text = timeOffRequest.type!!.name

        // Both branches set visibility, so a reused holder never shows a stale note.
        if (timeOffRequest.notes?.cytaVio() != null && !shouldHideNote) {
            cytaVioHolder.visibility = View.VISIBLE
            cytaVio.text = timeOffRequest.notes?.cytaVio()?.text
        } else {
            cytaVioHolder.visibility = View.GONE
        }
    }

    fun setIsLast(isLast: Boolean) {
        divider.visibility = if (isLast) View.GONE else View.VISIBLE
    }

    /**
     * Returns the state reported by swipeHolder, whose model only the inbox bind sets.
     */
    fun onTouchEvent(event: MotionEvent): SwipeState {
        return swipeHolder.onTouchEvent(event)
    }
}
