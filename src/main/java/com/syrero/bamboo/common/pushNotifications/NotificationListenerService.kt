/*
 * Receives Firebase push messages, turns those with a title and body into system notifications,
 * and passes refreshed tokens to NotificationRepository. onMessageReceived initializes the company
 * and employee stores, reads the "type" data key to choose a channel, and hands off to
 * showNotification, which builds the notification with buildNotification and posts it. The message
 * data map is copied into extras of an Intent for the main activity, and that Intent is wrapped in
 * the PendingIntent that runs when the notification is tapped. Notification ids come from a
 * counter in the companion object that every instance of the service shares.
 */
package com.syrero.bamboo.common.pushNotifications

import delegates.LazyFactory
import logging.ErrorLogger
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import app.notifications.NotificationChannelId
import app.notifications.NotificationRepository
import app.notifications.NotificationType
import app.util.getNotificationManager
import app.util.getResourceValue
import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.controllers.EmployeeController
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class NotificationListenerService : FirebaseMessagingService(){
	val context: Context by LazyFactory.create { this }
	override fun onMessageReceived(message: RemoteMessage) {
		// Both stores are initialized on every message, before the notification payload is
		// checked, so data-only messages also trigger this.
		CompanyController.store.initialize()
		EmployeeController.store.initialize()

		// A message with no notification payload gets a null here and produces nothing.
		message.notification?.let { notification ->
			val title = notification.title
			val text = notification.body
			val data = message.data
			val logger = ErrorLogger
			logger.info("New Firebase Message: title: $title, text: $text")

			// A missing title or body drops the message after it has been logged.
			if(title != null && text != null){
				// findByType receives null when the data has no "type" key; any result not matched
				// below falls into the empty else branch and shows nothing.
				val requestType = NotificationType.findByType(message.data["type"])
				logger.info("New Firebase Message: requestType: $requestType")
				// Announcement and Esignature go to the Generic channel, the three time-off types
				// go to TimeOff, and MinoTec goes to its own channel.
				when(requestType){
					NotificationType.Announcement -> showNotification(NotificationChannelId.Generic, title, text, data)
					NotificationType.Esignature -> showNotification(NotificationChannelId.Generic, title, text, data)
					NotificationType.TimeOffCancelled -> showNotification(NotificationChannelId.TimeOff, title, text, data)
					NotificationType.TimeOffRequestProcessed -> showNotification(NotificationChannelId.TimeOff, title, text, data)
					NotificationType.TimeOffRequested -> showNotification(NotificationChannelId.TimeOff, title, text, data)
					NotificationType.MinoTec -> showNotification(NotificationChannelId.MinoTec, title, text, data)
					else -> {}
				}
			}
		}
	}

	override fun onNewToken(token: String) {
		ErrorLogger.info("New Firebase Messaging token: $token")
		NotificationRepository.onNewToken(token)
	}

	private fun showNotification(
		channel: NotificationChannelId,
		title: String,
		message: String,
		data: Map<String, String>
	){
		val notification = buildNotification(channel, title, message, data)
		// The post-increment posts with the current counter value and then advances it, so
		// successive notifications get ids 0, 1, 2 and none replaces an earlier one; the counter
		// starts at 0 again in a new process.
		getNotificationManager().notify(nextNotificationId++, notification)
	}

	private fun createIntent(data: Map<String, String>): Intent {
		// The target activity class is looked up on the application instance at run time, and each
		// data entry becomes a string extra under the same key.
		val intent = Intent(this, BambooApplication.requireInstance().getMainActivityClass())

		for (entry in data.entries){
			intent.putExtra(entry.key, entry.value)
		}

		return intent
	}

	private fun buildNotification(channel: NotificationChannelId, title: String, message: String, data: Map<String, String>): Notification{
		// The request code is taken from the message data, so messages with different data get their
		// own PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent.
		// FLAG_IMMUTABLE is required on newer Android versions.
		val pendingIntent = PendingIntent.getActivity(this, data.hashCode(), createIntent(data), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

		// setAutoCancel dismisses the notification when it is tapped, and BigTextStyle lets a long
		// body expand beyond one line.
		return NotificationCompat.Builder(this, channel.channelId)
			.setSmallIcon(R.drawable.ic_launcher_foreground)
			.setContentTitle(title)
			.setContentText(message)
			.setAutoCancel(true)
			.setStyle(NotificationCompat.BigTextStyle().bigText(message))
			.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
			.setContentIntent(pendingIntent)
			.setColor(context.getResourceValue(R.color.embedded_color))
			.build()
	}

	companion object {
		private var nextNotificationId = 0
	}
}
