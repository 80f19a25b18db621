/*
 * Turns incoming push messages into system notifications. For each message it first sets up the
 * company and employee stores and sets the service's company name. If the bundle has a request_id,
 * a time-off notification is built asynchronously from fetched request details. Otherwise a
 * generic notification that opens MainActivity is built here. Both routes post through the same
 * notify helper.
 */
package com.syrero.bamboo.Lib.Notifications

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle

import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Extensions.notificationManager
import com.syrero.bamboo.R
import com.syrero.bamboo.UI.Main.MainActivity
import com.syrero.bamboodata.Service
import com.syrero.bamboodata.models.TimeOffRequest
import com.syrero.bamboodata.helpers.Callback
import com.google.android.gms.gcm.GcmListenerService

class NotificationListenerService : GcmListenerService() {
    val context: Context by lazy { this }

    override fun onMessageReceived(from: String, data: Bundle) {
        // The stores are set up before companyDomain is read from the company store on the next
        // lines.
        CompanyController.store.setup()
        EmployeeController.store.setup()
        Service.companyName = CompanyController.store.companyDomain

        sendNotification(data)
    }

    fun sendNotification(data: Bundle) {
        val message = data.getString("message")
        val requestId = data.getString("request_id")

        // Messages without a "message" string are dropped silently, even if they carry a
        // request_id.
        if(message != null) {
            if(requestId != null) {
                createTimeOffRequestNotification(message, requestId)
            }
            else {
                createGeneric(title = "SyreRo", message = message)
            }
        }
    }

    fun createTimeOffRequestNotification(message: String, requestId: String) {
        // Both callbacks post a notification. The first passes the fetched value and the second
        // passes null in its place; NotificationTimeOffService supplies the notification id.
        Service.timeoff.getTimeOffDetails(requestId).enqueue(Callback<TimeOffRequest>({
            NotificationTimeOffService.notification(context, message, requestId, it) { id, notification -> sendNotification(notification, id) }
        }, {
            NotificationTimeOffService.notification(context, message, requestId, null) { id, notification -> sendNotification(notification, id) }
        }))
    }

    @SuppressLint
    fun createGeneric(title: String, message: String, action: String? = null, bundle: Bundle? = null) {
        val intent = Intent(this, MainActivity::class.java)
        if (action != null) {
            intent.action = action
        }
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, generic notifications whose intents match
        // in action share one PendingIntent, and the latest extras replace the earlier ones.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val builder = Notification.Builder(this)
        builder.setSmallIcon(R.drawable.bamboo_single_b2)
        builder.setContentTitle(title)
        builder.setContentText(message)
        builder.setAutoCancel(true)
        builder.setStyle(Notification.BigTextStyle().bigText(message))
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        builder.setContentIntent(pendingIntent)

        // If reading the company colour throws, the notification is still sent without a colour.
        try {
            builder.setColor(CompanyController.companyColor)
        } catch (ex: Exception) {
            // Failing to set the color is ignored
        }

        sendNotification(builder.build())
    }

    /**
     * Generic notifications use the default id 0, so each one replaces the previous notification
     * with that id.
     */
    fun sendNotification(notification: Notification, id: Int = 0) {
        notificationManager(this).notify(id, notification)
    }
}
