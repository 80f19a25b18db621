/*
 * Registers the app's notification channels with Android's NotificationManager, using ids from
 * NotificationChannelId and localized names and descriptions from string resources. createChannels
 * is the only public entry point. It calls the private helper once each for the time-off and
 * generic channels, both at default importance.
 */
package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.syrero.bamboodata.R

class NotificationChannels {
    companion object {
        private fun createChannel(
            channelId: String,
            name: String,
            importance: Int,
            description: String,
            context: Context,
        ) {
            val channel = NotificationChannel(channelId, name, importance).apply {
                this.description = description
            }

            // Register the channel with the system
            val notificationManager = context.getSystemService(NotificationManager::class.java)!!
            notificationManager.createNotificationChannel(channel)
        }

        /**
         * Creating a channel whose id already exists updates its name and description instead of
         * adding a duplicate, so repeated calls are harmless.
         */
        fun createChannels(context: Context) {
            createChannel(
                NotificationChannelId.TimeOff.channelId,
                context.getString(R.string.time_off_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT,
                context.getString(R.string.time_off_channel_description),
                context,
            )
            createChannel(
                NotificationChannelId.Generic.channelId,
                context.getString(R.string.generic_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT,
                context.getString(R.string.generic_channel_description),
                context,
            )
        }
    }
}
