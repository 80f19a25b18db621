/*
 * Shows a dialog for adding a comment to a time-off request that has just been approved or denied.
 * The dialog shows the date range, an approve or deny indicator and the employee's avatar, and has
 * a comment field with Cancel and Send buttons. Tapping Send sends a status change only when the
 * request's current status differs from `status`. With the default `status`, which is the
 * request's own status, no status change is sent. Send then always posts the comment and closes
 * the dialog. Callers construct the dialog and then call show(); `callback` reports whether Send
 * or Cancel closed it.
 */
package com.syrero.bamboo.Lib.Views

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.InboxController
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.URI
import com.syrero.bamboo.Extensions.color
import com.syrero.bamboo.Extensions.delay
import com.syrero.bamboo.Extensions.dismissKeyboardFromView
import com.syrero.bamboo.Extensions.onUiThread
import com.syrero.bamboo.Extensions.rangeLongString
import com.syrero.bamboo.Extensions.showKeyboardFromView
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Extensions.Models.initials
import com.syrero.bamboo.Lib.AvatarDrawable
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.R
import com.syrero.bamboodata.Service
import com.syrero.bamboodata.helpers.Callback
import com.syrero.bamboodata.helpers.yearFormat
import com.syrero.bamboodata.models.Status
import com.syrero.bamboodata.models.TimeOffRequest
import com.syrero.bamboodata.services.AddCommentBody
import com.syrero.bamboodata.services.ChangeTimeOffBody
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class CommentDialog(
    val context: Context,
    val timeOffRequest: TimeOffRequest,
    val approved: Boolean,
    val callback: (Boolean) -> Unit = {},
    val status: Status = timeOffRequest.status!!.status!!
) {

    val dialog = MaterialDialog.Builder(context)
        .customView(R.layout.inbox_action_comment, false)
        .build()

    val view: View? = dialog.customView

    // Each lookup must find its view in the inflated layout. A null result fails the non-null cast
    // and throws while the dialog is being constructed.
    val avatarImage = dialog.customView?.findViewById(R.id.avatarImage) as ImageView
    val timeOffDateRangeText = dialog.customView?.findViewById(R.id.timeOffDateRangeText) as TextView
    val timeOffTypeStatusIndicator = dialog.customView?.findViewById(R.id.timeOffTypeStatusIndicator) as VectorImageView
    val timeOffTypeText = dialog.customView?.findViewById(R.id.timeOffTypeText) as TextView
    val comment = dialog.customView?.findViewById(R.id.comment) as EditText
    val cancel = dialog.customView?.findViewById(R.id.cancel) as Button
    val send = dialog.customView?.findViewById(R.id.send) as Button

    init {
        // Both `end` and `status.status` are force-unwrapped, so a request missing either throws
        // here.
        timeOffDateRangeText.text = timeOffRequest.rangeLongString() + ", " + timeOffRequest.end!!.yearFormat()
        timeOffTypeText.text = if (approved) "Request Approved" else "Request Denied"
        timeOffTypeStatusIndicator.setImageTint(if (approved) context.color(R.color.approve_green) else context.color(R.color.deny_red))
        timeOffTypeStatusIndicator.setImage(if (approved) R.drawable.check else R.drawable.x)
        // The avatar is loaded only when the employee is known; otherwise the image view keeps its
        // layout default. The initials drawable is shown while the photo loads.
        CompanyController.employeeForId(timeOffRequest.employeeId)?.let { employee ->
            Glide.with(view?.context!!).load(employee.photoUrl?.URI()).placeholder(AvatarDrawable(employee.initials(), context)).transition(DrawableTransitionOptions.withCrossFade()).into(avatarImage)
        }
        cancel.setTextColor(CompanyController.companyColor)
        cancel.setOnClickListener {
            dismiss(false)
        }
        send.setTextColor(CompanyController.companyColor)
        send.setOnClickListener {
            // This compares against the request's status at tap time, so tapping Send again after
            // a status change has been applied locally would not resend it.
            if (timeOffRequest.status!!.status != status) {
                // On a successful response the inbox items are reloaded. A false result or a
                // transport failure both show the same toast.
                Service.timeoff.changeTimeOff(timeOffRequest.id!!, ChangeTimeOffBody(status, null).body()).enqueue(Callback(
                    {
                        if (it) {
                            InboxController.getTimeOffRequestInboxItems()
                        } else {
                            showStatusChangeFailed()
                        }
                    },
                    {
                        showStatusChangeFailed()
                    }
                ))
                // The event is tracked as soon as the change is queued, before its outcome is
                // known.
                context.track(Category.TimeOff.name, "Change Status", status.name)
            }
            // The comment is posted on every Send tap, even when the text is empty.
            Service.timeoff.addComment(timeOffRequest.id!!, AddCommentBody(comment.text.toString()).body()).enqueue(Callback(
                {

                },
                {

                }
            ))
            // The dialog closes right after the requests are queued, so `callback(true)` means the
            // requests were sent, not that they succeeded.
            dismiss(true)
        }
    }

    fun show() {
        dialog.show()
        comment.requestFocus()
        context.showKeyboardFromView(comment)
        // The keyboard is requested a second time after 1000 ms, hopping to the UI thread for the
        // view call.
        context.delay(1000) { context.onUiThread { context.showKeyboardFromView(comment) } }
    }

    private fun showStatusChangeFailed() {
        // Network callbacks call this, so the toast is posted through onUiThread.
        context.onUiThread { Toast.makeText(context, "The request status could not be changed", Toast.LENGTH_LONG).show() }
    }

    fun dismiss(sent: Boolean) {
        // The callback runs before the keyboard is hidden and the dialog is dismissed.
        callback(sent)
        context.dismissKeyboardFromView(comment)
        dialog.dismiss()
    }

}
