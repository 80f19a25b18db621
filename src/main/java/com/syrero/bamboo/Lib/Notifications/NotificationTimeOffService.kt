/*
 * Builds notifications for time-off requests and handles their Approve and Deny buttons. The
 * companion's notification method waits for the employee's avatar, then builds the notification
 * and passes it with an id to the caller's done callback instead of posting it. Tapping it opens
 * MainActivity, and the buttons send intents back to this service, tagged with an action and the
 * request id. onHandleIntent reads that id, asks the server to change the status through
 * changeStatus, and cancels the notification under the same numeric id it was given when built.
 */
package com.syrero.bamboo.Lib.Notifications

import android.annotation.SuppressLint
import android.app.IntentService
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.widget.Toast

import com.syrero.bamboo.R
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.InboxController
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Extensions.circle
import com.syrero.bamboo.Extensions.Models.avatarBitmap
import com.syrero.bamboo.UI.Main.MainActivity
import com.syrero.bamboodata.Service
import com.syrero.bamboodata.helpers.Callback
import com.syrero.bamboodata.models.Status
import com.syrero.bamboodata.models.TimeOffRequest
import com.syrero.bamboodata.services.ChangeTimeOffBody

/**
 * As an IntentService it handles queued intents one at a time on a worker thread, then stops
 * itself.
 */
class NotificationTimeOffService : IntentService("NotificationTimeOffService") {

    companion object {
        /**
         * These strings are shared by the intents built below and by onHandleIntent, which matches
         * actions against APPROVE and DENY.
         */
        val TIME_OFF_REQUEST_ACTION = "timeOffRequest"
        val TIME_OFF_REQUEST_ID_KEY = "timeOffRequestId"
        val APPROVE = "APPROVE"
        val DENY = "DENY"

        @SuppressLint("NewApi")
        fun notification(context: Context, message: String, timeOffRequestId: String, timeOffRequest: TimeOffRequest?, done: ((id: Int, notification: Notification) -> Unit)) {
            // Everything happens inside the avatar callback, so done fires only once the bitmap
            // lookup answers, and a null bitmap just leaves out the large icon.
            CompanyController.employeeForId(timeOffRequest?.employeeId).avatarBitmap(context) { bitmap ->
                val builder = Notification.Builder(context)
                builder.setSmallIcon(R.drawable.bamboo_single_b2)
                bitmap?.let {
                    builder.setLargeIcon(it.circle())
                }
                builder.setContentTitle("Time Off Request")
                builder.setContentText(message)
                builder.setAutoCancel(true)
                builder.setStyle(Notification.BigTextStyle().bigText(message))
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                builder.setContentIntent(viewPendingIntent(context, timeOffRequestId))
                // Any exception from setting the company colour is swallowed, so the notification
                // is still built without the colour.
                try {
                    builder.setColor(CompanyController.companyColor)
                } catch (e: Exception) {
                }
                // The buttons appear only for a request that is still REQUESTED and allows both
                // approve and deny. A non-null request with a null status or actions throws here.
                if (timeOffRequest != null &&
                        timeOffRequest.status!!.status == Status.REQUESTED &&
                        timeOffRequest.actions!!.approve &&
                        timeOffRequest.actions!!.deny) {
                    builder.addAction(R.drawable.check_p, "Approve", approvePendingIntent(context, timeOffRequest.id!!))
                    builder.addAction(R.drawable.x_p, "Deny", denyPendingIntent(context, timeOffRequest.id!!))
                }
                val notification = builder.build()
                // The numeric request id doubles as the notification id
                done(timeOffRequestId.toInt(), notification)
            }
        }

        fun viewPendingIntent(context: Context, timeOffRequestId: String): PendingIntent {
            val intent = Intent(context, MainActivity::class.java)
            intent.action = TIME_OFF_REQUEST_ACTION
            intent.putExtra(TIME_OFF_REQUEST_ID_KEY, timeOffRequestId)
            // FLAG_UPDATE_CURRENT lets a later notification for the same request replace the
            // extras of the existing PendingIntent instead of making a new one.
            return PendingIntent.getActivity(context, timeOffRequestId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        fun approvePendingIntent(context: Context, timeOffRequestId: String): PendingIntent {
            val intent = Intent(context, NotificationTimeOffService::class.java)
            intent.action = APPROVE
            intent.putExtra(TIME_OFF_REQUEST_ID_KEY, timeOffRequestId)
            // Approve and deny intents differ by action, so each gets its own PendingIntent. The
            // request code comes from the request id, so intents for different requests stay
            // separate.
            return PendingIntent.getService(context, timeOffRequestId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        fun denyPendingIntent(context: Context, timeOffRequestId: String): PendingIntent {
            val intent = Intent(context, NotificationTimeOffService::class.java)
            intent.action = DENY
            intent.putExtra(TIME_OFF_REQUEST_ID_KEY, timeOffRequestId)
            return PendingIntent.getService(context, timeOffRequestId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            val timeOffRequestId: String? = intent.getStringExtra(TIME_OFF_REQUEST_ID_KEY)
            if (timeOffRequestId != null) {
                // Any other action skips the status change, but the notification is still
                // cancelled below.
                if (intent.action.equals(APPROVE)) {
                    changeStatus(timeOffRequestId, Status.APPROVED)
                } else if (intent.action.equals(DENY)) {
                    changeStatus(timeOffRequestId, Status.DENIED)
                }

                val mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // changeStatus only enqueues the call, so the notification goes away before the
                // server answers. toInt throws if the id is not a decimal integer.
                mNotificationManager.cancel(timeOffRequestId.toInt())
            }
        }
    }

    fun changeStatus(timeOffRequestId: String, status: Status) {
        // One lambda serves both the false answer and the network failure, so both show the same
        // toast.
        val failed = { Toast.makeText(applicationContext, "The request status could not be changed", Toast.LENGTH_LONG).show() }
        Service.timeoff.changeTimeOff(timeOffRequestId, ChangeTimeOffBody(status, null).body()).enqueue(
                Callback<Boolean>({ response ->
                    if (response) {
                        // The inbox is refreshed only after the server reports success. A false
                        // answer or a failure is reported.
                        InboxController.getTimeOffRequestInboxItems()
                    } else {
                        failed()
                    }
                }, {
                    failed()
                }))
        // This runs right after enqueueing, so it records the attempt whether or not the change
        // later succeeds.
        track(Category.TimeOff.name, "Change Status", status.name)
    }
}
